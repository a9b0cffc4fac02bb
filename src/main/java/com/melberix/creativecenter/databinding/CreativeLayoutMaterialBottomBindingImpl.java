/*
 * Binds the material bottom layout, which contains an included material item layout. The selected
 * variable (bit 0x2) sizes the title view and the inner LinearLayout and is forwarded to the
 * included binding; the item variable (bit 0x4) is only forwarded. invalidateAll sets bit 0x8 and
 * also invalidates the child, while an all-fields change reported by the child sets bit 0x1.
 * executeBindings takes the flags, applies each group whose mask matches, and then runs the
 * child's pending bindings so the child sees the values just forwarded.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.adpater.MaterialActorAdapter;

public class CreativeLayoutMaterialBottomBindingImpl extends CreativeLayoutMaterialBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots, matching the bindings array. The root (index 0) includes
        // creative_layout_material_item, whose binding is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"creative_layout_material_item"},
            new int[] {3},
            new int[] {R.layout.creative_layout_material_item});
        // No views are found by id alone. The title view in slot 1 and the inner layout in slot 2
        // are found through their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;

    public CreativeLayoutMaterialBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutMaterialBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the included binding, whose changes come back through
        // onFieldChange.
        super(bindingComponent, root, 1
            , (CreativeLayoutMaterialItemBinding) bindings[3]
            , (TextView) bindings[1]
            );
        // Registers the child binding as local field 0, so its change notices reach onFieldChange
        // with id 0.
        setContainedBinding(this.itemBinding);
        this.titleView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone passes both the 0xa and 0xc masks, so a full rebind applies
                // selected and item again.
                mDirtyFlags = 0x8L;
        }
        // Without this the child would keep its own earlier state after a full rebind of this
        // binding.
        itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in the child count as pending here too, even when this binding's own
        // flags are clear.
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts the selected and item ids and returns false for any other id; a value of the wrong
     * type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BindingIds.item == variableId) {
            setItem((MaterialActorAdapter.MaterialClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable MaterialActorAdapter.MaterialClickListener Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child observes data with the same owner as this binding.
        itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CreativeLayoutMaterialItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CreativeLayoutMaterialItemBinding Item, int fieldId) {
        // Only an all-fields change sets bit 0x1, and other field ids return false. Bit 0x1 lies
        // outside both the 0xa and 0xc masks, so it forwards nothing; it only makes a pass
        // pending, and that pass ends by running the child's bindings.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mSelected;
        MaterialActorAdapter.MaterialClickListener item = mItem;
        float titleViewWidth = 0f;
        float titleViewTextSize = 0f;
        float mboundView2Width = 0f;
        float mboundView2MarginStart = 0f;

        // Mask 0xa combines the selected bit 0x2 with the invalidate bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

                // read selected.booleanValue()
                boolean selectedBooleanValue = ViewDataBinding.safeUnbox(selected);
            // This repeats the outer check. Bits 0x10 through 0x800 only record which branch was
            // taken and are not read later.
            if((dirtyFlags & 0xaL) != 0) {
                if(selectedBooleanValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                if(selectedBooleanValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // Example: with selected TRUE the inner layout gets width creative_dp_36 and start
                // margin creative_dp_28, and the title gets width creative_dp_28 and text size
                // creative_dp_20. With false or null these become creative_dp_18, creative_dp_18,
                // creative_dp_12 and creative_dp_12.
                mboundView2Width = (selectedBooleanValue) ? (mboundView2.getResources().getDimension(R.dimen.creative_dp_36)) : (mboundView2.getResources().getDimension(R.dimen.creative_dp_18));
                titleViewWidth = (selectedBooleanValue) ? (titleView.getResources().getDimension(R.dimen.creative_dp_28)) : (titleView.getResources().getDimension(R.dimen.creative_dp_12));
                mboundView2MarginStart = (selectedBooleanValue) ? (mboundView2.getResources().getDimension(R.dimen.creative_dp_28)) : (mboundView2.getResources().getDimension(R.dimen.creative_dp_18));
                titleViewTextSize = (selectedBooleanValue) ? (titleView.getResources().getDimension(R.dimen.creative_dp_20)) : (titleView.getResources().getDimension(R.dimen.creative_dp_12));

        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The child receives the Boolean as it is, including null, and unboxes it itself.
            this.itemBinding.setSelected(selected);
            ViewBindingAdapters.setLayoutWidth(this.titleView, titleViewWidth);
            ViewBindingAdapters.setTextSize(this.titleView, titleViewTextSize);
            ViewBindingAdapters.setLayoutWidth(this.mboundView2, mboundView2Width);
            ViewBindingAdapters.setLayoutMarginStart(this.mboundView2, mboundView2MarginStart);
        }
        // Mask 0xc combines the item bit 0x4 with the invalidate bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            this.itemBinding.setItem(item);
        }
        // Runs the child's pending bindings now, after its setters above, so it does not wait for
        // a later frame.
        executeBindingsOn(itemBinding);
    }
    private  long mDirtyFlags = -1L;
}
