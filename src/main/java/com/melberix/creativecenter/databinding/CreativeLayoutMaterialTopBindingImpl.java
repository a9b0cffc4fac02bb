/*
 * Binds the header tile: it sizes the root from the selected flag and passes both that flag and
 * the click listener into the included item binding. The included binding's own pass runs at the
 * end of each pass here. Bit 0x8 is selected, 0x4 the listener and 0x10 invalidate-all; bits 0x1
 * and 0x2 are set by change callbacks from the included binding and the header info.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach the included binding, so
 * parent and child stay in step.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.MaterialHeaderInfo;

public class CreativeLayoutMaterialTopBindingImpl extends CreativeLayoutMaterialTopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
    static {
        // Declares that the root (index 0) includes the item layout, whose binding goes in slot 1
        // of the 2-slot array.
        sIncludes.setIncludes(0, 
            new String[] {"creative_layout_material_item"},
            new int[] {1},
            new int[] {R.layout.creative_layout_material_item});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CreativeLayoutMaterialTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutMaterialTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: id 0 tracks the included binding and id 1 the header info, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (CreativeLayoutMaterialItemBinding) bindings[1]
            );
        // Registers the child as a contained binding, so its changes come back here through
        // onFieldChange with id 0.
        setContainedBinding(this.itemBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so a full rebind here also refreshes every view inside the
        // include.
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
        // A pass is owed if either this binding or the included one still has dirty bits.
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.headerInfo == variableId) {
            setHeaderInfo((com.melberix.creativecenter.bean.MaterialHeaderInfo) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (BR.actor == variableId) {
            setActor((com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderInfo(@Nullable MaterialHeaderInfo HeaderInfo) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings does not read the field.
        this.mHeaderInfo = HeaderInfo;
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setActor(@Nullable com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener Actor) {
        this.mActor = Actor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.actor);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes with the same lifecycle owner as its
        // parent.
        itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemBinding((CreativeLayoutMaterialItemBinding) object, fieldId);
            case 1 :
                return onChangeHeaderInfo((MaterialHeaderInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBinding(CreativeLayoutMaterialItemBinding ItemBinding, int fieldId) {
        // Only a whole-object change (BR._all) is handled; any other property id returns false and
        // marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderInfo(MaterialHeaderInfo HeaderInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener actor = mActor;
        float rootLayoutGetResourcesGetDimensionselectedRootLayoutGetResourcesGetDimension165324RootLayoutGetResourcesGetDimension1653210 = 0f;
        java.lang.Boolean selected = mSelected;


        // Runs when the selected flag changed or on a full invalidate. For example, setActor alone
        // leaves 0x4, and 0x4 & 0x18 is 0, so the size is not recomputed.
        if ((dirtyFlags & 0x18L) != 0) {

                // safeUnbox turns a null flag into false, so the tile takes the unselected
                // dimension until the flag is set to true.
                boolean isSelected = safeUnbox(selected);
            if((dirtyFlags & 0x18L) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // layout size follows the selected state
                rootLayoutGetResourcesGetDimensionselectedRootLayoutGetResourcesGetDimension165324RootLayoutGetResourcesGetDimension1653210 = ((isSelected) ? (rootLayout.getResources().getDimension(R.dimen.creative_dp_84)) : (rootLayout.getResources().getDimension(R.dimen.creative_dp_78)));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The raw Boolean, possibly null, is passed to the child; only the size computation
            // uses the unboxed value.
            this.itemBinding.setSelected(selected);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setViewSize(this.rootLayout, rootLayoutGetResourcesGetDimensionselectedRootLayoutGetResourcesGetDimension165324RootLayoutGetResourcesGetDimension1653210);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Mask 0x14 runs when the listener changed or on a full invalidate, and passes the
            // listener on as the item variable of the included binding.
            this.itemBinding.setItem(actor);
        }
        // Runs the child's pending bindings now, after the values above were pushed into it, so
        // the include updates in the same pass.
        executeBindingsOn(itemBinding);
    }
    // dirty flag bits of the bindings that still need to be evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
