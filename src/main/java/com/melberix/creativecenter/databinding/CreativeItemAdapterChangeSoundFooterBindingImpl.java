/*
 * Binds a sound-change list footer whose root and icon are found through a 3-slot map. Setting
 * highlighted, directly or through setVariable, marks a dirty bit and requests a rebind.
 * executeBindings then picks one of two drawables from that value and sets it as the inner
 * layout's background.
 */
package com.melberix.creativecenter.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterChangeSoundFooterBindingImpl extends CreativeItemAdapterChangeSoundFooterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes; only icon_view has an id entry, in slot 2.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 2);
    }
    /**
     * The outer root view, held in slot 0; the layout named rootLayout is the tagged view in slot
     * 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CreativeItemAdapterChangeSoundFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CreativeItemAdapterChangeSoundFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, since nothing observable is watched; onFieldChange therefore
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Both tagged views lose their marker tags once they have been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; while it is set, executeBindings recomputes the
                // background.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the active and highlighted ids to their setters and returns false for any other id,
     * so callers can tell that the variable is unknown here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.active == variableId) {
            setActive((Boolean) variable);
        }
        else if (BindingIds.highlighted == variableId) {
            setHighlighted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, marks bit 0x2 and notifies observers of the highlighted property, then
     * asks for a rebind that later runs executeBindings.
     */
    @Override
    public void setHighlighted(@Nullable Boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.highlighted);
        super.requestRebind();
    }
    /**
     * Stores the value only; no bit is set, and executeBindings does not read it.
     */
    public void setActive(@Nullable Boolean Active) {
        this.active = Active;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The mask 0x6 covers the highlighted bit and the invalidate-all bit. For example, after
     * setHighlighted(true) the flags are 0x2, 0x2 & 0x6 is nonzero, safeUnbox gives true, and
     * creative_ic_sound_add is loaded. A null value unboxes to false and selects
     * creative_ic_sound_add_active.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable creativeItemAdapterChangeSoundFooterActivatedRootLayoutBackground = null;
        java.lang.Boolean highlighted = this.highlighted;
        long highlightedDirtyFlags = dirtyFlags & 0x6L;

        if (highlightedDirtyFlags != 0) {
            boolean creativeItemAdapterChangeSoundFooterHighLightedBooleanVALUETRUECreativeItemAdapterChangeSoundFooterHighLightedBooleanVALUEFALSE = safeUnbox(highlighted);
            if (highlightedDirtyFlags != 0) {
                dirtyFlags |= creativeItemAdapterChangeSoundFooterHighLightedBooleanVALUETRUECreativeItemAdapterChangeSoundFooterHighLightedBooleanVALUEFALSE ? 0x10L : 0x8L;
            }
            Context context;
            int drawableId;
            // highlighted and plain backgrounds of the footer
            if (creativeItemAdapterChangeSoundFooterHighLightedBooleanVALUETRUECreativeItemAdapterChangeSoundFooterHighLightedBooleanVALUEFALSE) {
                context = this.rootLayout.getContext();
                drawableId = R.drawable.creative_ic_sound_add;
            } else {
                context = this.rootLayout.getContext();
                drawableId = R.drawable.creative_ic_sound_add_active;
            }
            creativeItemAdapterChangeSoundFooterActivatedRootLayoutBackground = AppCompatResources.getDrawable(context, drawableId);
        }
        // The background is set only when one of those two bits was dirty; otherwise the current
        // background is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, creativeItemAdapterChangeSoundFooterActivatedRootLayoutBackground);
        }
    }
    // dirty flag 1 (0x2L): highlighted, flag 2 (0x4L): invalidate all
    private  long mDirtyFlags = -1L; 
}
