/*
 * Binds a name to the text and a selection flag to the top margin of a layout whose root is the
 * TextView itself. setName sets bit 0x1, setSelected sets 0x2 and invalidateAll sets 0x4, and each
 * then requests a rebind. executeBindings takes and clears these bits under the lock. It updates
 * the text when mask 0x5 matches and the margin when 0x6 matches, so each setter touches only its
 * own property.
 */
package com.melberix.creativecenter.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterMaterialTextBindingImpl extends CreativeItemAdapterMaterialTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed; the only view is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public CreativeItemAdapterMaterialTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view is also the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CreativeItemAdapterMaterialTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        // Bit 0x4 matches both 0x5 and 0x6, so the first pass sets the text and the margin.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings consumes pending bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // An id other than name or selected changes nothing and returns false; a value of the
            // wrong type fails at the cast.
            if (BindingIds.name == variableId) {
                setName((java.lang.String) variable);
            }
            else if (BindingIds.selected == variableId) {
                setSelected((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x1 only matches 0x5, so a new name leaves the margin untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.name);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x2 only matches 0x6, so a new selection leaves the text untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock keeps bits set during this pass for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.Boolean selected = mSelected;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;
        float androidSpanSizeTypeResourcesGetDimensionselectedResources = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null selection unboxes to false.
                androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                Resources resources;
                int dimenId;
                // Example: selected true gives creative_dp_20 and false or null gives
                // creative_dp_12.
                if (androidxDatabindingViewDataBindingSafeUnboxSelected) {
                    resources = textView.getResources();
                    dimenId = R.dimen.creative_dp_20;
                }
                else {
                    resources = textView.getResources();
                    dimenId = R.dimen.creative_dp_12;
                }
                androidSpanSizeTypeResourcesGetDimensionselectedResources = resources.getDimension(dimenId);
        }
        // Runs for a new name or a full rebind; setName(\"A\") alone sets 0x1, which reaches only
        // this block.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, name);
        }
        // Runs for a new selection or a full rebind, applying the margin computed above.
        if ((dirtyFlags & 0x6L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.textView, androidSpanSizeTypeResourcesGetDimensionselectedResources);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }
}
