/*
 * Binds a material entry and two Boolean options to a row of seven mapped views. The entry's
 * select flag, image resource and name drive the marker visibility, the icon and the label. The
 * delete-able option picks the icon, frame, spacer and text sizes and the label margin, and
 * together with selected it sets the width of the leading Space. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object lock and updates only the views whose inputs changed: bit 0x1 is the
 * material, 0x2 selected, 0x4 delete-able, and 0x8 forces a full rebind.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterMaterialLeftBindingImpl extends CreativeItemAdapterMaterialLeftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is looked up by id, so all seven slots are filled from the layout's bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Leading Space whose width depends on both selected and collectDeleteAble.
     */
    @NonNull
    private final android.widget.Space mboundView1;
    /**
     * Square container that gets the same width and height, chosen by collectDeleteAble.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * Marker view shown only while the material's isSelect is true.
     */
    @NonNull
    private final android.view.View mboundView3;

    public CreativeItemAdapterMaterialLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 3 stay in this class, and 4 to 6 go to the superclass as iconView,
        // spacer and nameText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreativeItemAdapterMaterialLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Space) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Each mapped view has its tag reset to null once it is held in a field.
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Space) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.spacer.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view before any
        // setter runs; with all inputs null the marker is INVISIBLE, the label is null, the icon
        // resource is 0 and the non-deletable sizes apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already matches every mask tested in
                // executeBindings (0x9, 0xe and 0xc).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has set bits that executeBindings has not yet
            // consumed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The checked id is routed to setSelected; an unknown id changes nothing and returns
            // false, and a value of the wrong type fails at the cast with ClassCastException.
            if (BindingIds.item == variableId) {
                setMaterial((com.melberix.creativecenter.bean.MaterialLeftBean) variable);
            }
            else if (BindingIds.checked == variableId) {
                setSelected((java.lang.Boolean) variable);
            }
            else if (BindingIds.collectDeleteAble == variableId) {
                setCollectDeleteAble((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMaterial(@Nullable com.melberix.creativecenter.bean.MaterialLeftBean Material) {
        this.material = Material;
        synchronized(this) {
            // Bit 0x1 only matches mask 0x9, so a new material refreshes the icon, marker and
            // label but leaves every size alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }
    @Override
    public void setCollectDeleteAble(@Nullable java.lang.Boolean collectDeleteAble) {
        this.collectDeleteAble = collectDeleteAble;
        synchronized(this) {
            // Bit 0x4 matches both 0xc and 0xe, so all sizes, the label margin and the mboundView1
            // width are recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.collectDeleteAble);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            // Bit 0x2 only matches 0xe, so a selection change recomputes just the mboundView1
            // width.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.checked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter running during this pass
            // sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melberix.creativecenter.bean.MaterialLeftBean material = this.material;
        java.lang.Boolean collectDeleteAble = this.collectDeleteAble;
        java.lang.Boolean selected = this.selected;
        boolean materialIsSelect = false;
        java.lang.String materialName = null;
        int materialSrcRes = 0;
        int materialVisible = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;
        float iconSize = 0;
        float titleMarginLeft = 0;
        float titleTextSize = 0;
        float spacerWidth = 0;
        float mboundView2Size = 0;
        float mboundView1WidthNotDeletable = 0;
        float mboundView1WidthDeletable = 0;
        float mboundView1Width = 0;

        if ((dirtyFlags & 0x9L) != 0) {

                // A null material keeps the defaults false, 0 and null, so the marker becomes
                // INVISIBLE and the label is set to null.
                if (material != null) {
                    // read material.isSelect
                    materialIsSelect = material.isSelect;
                    // read material.srcRes
                    materialSrcRes = material.srcRes;
                    // read material.name
                    materialName = material.name;
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(materialIsSelect) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // INVISIBLE rather than GONE keeps the marker's space in the layout when the entry
                // is not selected.
                materialVisible = ((materialIsSelect) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // A null collectDeleteAble unboxes to false and gets the non-deletable sizes.
                androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble = androidx.databinding.ViewDataBinding.safeUnbox(collectDeleteAble);
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble) {
                        dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L | 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L | 0x10000L;
                }
            }
            // Bit 0x8000 or 0x4000 records which of the two mboundView1 widths to compute; the
            // 0xc000 block below runs only when this step set one of them.
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            if ((dirtyFlags & 0xcL) != 0) {
                // Each value has a deletable and a non-deletable form: icon creative_dp_36 or
                // creative_dp_34, margin creative_item_margin or 0, text creative_dp_18 or
                // creative_dp_6, spacer creative_dp_50 or creative_dp_18, frame creative_dp_58 or
                // creative_dp_54.
                iconSize = iconView.getResources().getDimension(androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble ? R.dimen.creative_dp_36 : R.dimen.creative_dp_34);
                titleMarginLeft = androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble ? nameText.getResources().getDimension(R.dimen.creative_item_margin) : 0.0F;
                titleTextSize = androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble ? nameText.getResources().getDimension(R.dimen.creative_dp_18) : nameText.getResources().getDimension(R.dimen.creative_dp_6);
                spacerWidth = androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble ? spacer.getResources().getDimension(R.dimen.creative_dp_50) : spacer.getResources().getDimension(R.dimen.creative_dp_18);
                mboundView2Size = mboundView2.getResources().getDimension(androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble ? R.dimen.creative_dp_58 : R.dimen.creative_dp_54);
            }
        }

        if ((dirtyFlags & 0xc000L) != 0) {
                // A null selected unboxes to false.
                androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x4000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x8000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                // Whether or not the row is deletable, a selected row gets creative_dp_2; an
                // unselected one gets creative_dp_18 here or creative_dp_50 below.
                mboundView1WidthNotDeletable = mboundView1.getResources().getDimension(androidxDatabindingViewDataBindingSafeUnboxSelected ? R.dimen.creative_dp_2 : R.dimen.creative_dp_18);
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                mboundView1WidthDeletable = mboundView1.getResources().getDimension(androidxDatabindingViewDataBindingSafeUnboxSelected ? R.dimen.creative_dp_2 : R.dimen.creative_dp_50);
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
                // Example: collectDeleteAble true and selected false set bit 0x8000, so the
                // deletable width creative_dp_50 is chosen; with selected true it becomes
                // creative_dp_2.
                mboundView1Width = androidxDatabindingViewDataBindingSafeUnboxCollectDeleteAble ? mboundView1WidthDeletable : mboundView1WidthNotDeletable;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // Icon and frame are kept square by giving each the same value for width and height.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.iconView, iconSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.iconView, iconSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView2, mboundView2Size);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.mboundView2, mboundView2Size);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.spacer, spacerWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.nameText, titleTextSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.nameText, titleMarginLeft);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // Runs only for a new material or a full rebind, and uses the values read above,
            // including the defaults for a null entry.
            com.melberix.creativecenter.adapter.ViewTransformAdapters.imgRes(this.iconView, materialSrcRes);
            this.mboundView3.setVisibility(materialVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, materialName);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // Applied whenever selected, collectDeleteAble or a full rebind is pending, because
            // both inputs feed this width.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView1, mboundView1Width);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
