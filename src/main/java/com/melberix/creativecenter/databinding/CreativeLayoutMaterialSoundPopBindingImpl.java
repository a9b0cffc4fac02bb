/*
 * Binds a sound row layout to three variables: a selected flag, a sound bean and a playing flag.
 * Each setter stores its value, sets its own dirty bit (selected 0x1, sound 0x2, playing 0x4) and
 * requests a rebind. invalidateAll sets 0x8 instead, and every mask below also tests that bit.
 * executeBindings takes and clears the bits under the object lock, then reapplies only the views
 * whose mask matches. As a result the setters can run in any order, and several calls before one
 * pass are handled in that single pass.
 */
package com.melberix.creativecenter.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;

public class CreativeLayoutMaterialSoundPopBindingImpl extends CreativeLayoutMaterialSoundPopBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are found by id and put in a fixed slot
        // of the bindings array. The play control goes in slot 6, while the expression-bound views
        // are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play_music, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout6;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CreativeLayoutMaterialSoundPopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy once and fills an array of 7 slots, which the
        // private constructor then casts to the concrete view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutMaterialSoundPopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields: no bound variable is observable, which is
        // why onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.melberix.creativecenter.customview.CmPlayMusic) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views;
        // setRootTag then stores the binding itself on the root.
        this.rootLayout.setTag(null);
        this.ivCover.setTag(null);
        this.ivPlay.setTag(null);
        this.ivSelected.setTag(null);
        this.rootLayout6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view before any
        // variable is set. Null variables then give the unselected sizes and background, a null
        // name text and a hidden play icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the initial all-ones value; 0x8 alone is
                // enough because each mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the invalidate bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to the typed setter and returns false for an id this
        // layout does not declare.
        boolean variableSet = true;
        if (BR.selected == variableId) {
            // The casts throw ClassCastException if a value of the wrong type is passed for a
            // known id.
            setSelected((java.lang.Boolean) variable);
        }
        else if (BR.sound == variableId) {
            setSound((com.melberix.creativestore.bean.SoundVO) variable);
        }
        else if (BR.playing == variableId) {
            setPlaying((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSound(@Nullable com.melberix.creativestore.bean.SoundVO Sound) {
        this.mSound = Sound;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sound);
        super.requestRebind();
    }
    @Override
    public void setPlaying(@Nullable java.lang.Boolean Playing) {
        this.mPlaying = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.playing);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset as one step; views are then updated outside the lock from
        // snapshots of the three variables.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        com.melberix.creativestore.bean.SoundVO sound = mSound;
        java.lang.Boolean playing = mPlaying;
        float ivPlayGetResourcesGetDimensionisSelectedIvPlayGetResourcesGetDimension165288IvPlayGetResourcesGetDimension165323 = 0f;
        java.lang.String nameText = null;
        Drawable rootLayoutBackground = null;
        float ivSelectedGetResourcesGetDimensionisSelectedIvSelectedGetResourcesGetDimension165288IvSelectedGetResourcesGetDimension165323 = 0f;
        float ivCoverGetResourcesGetDimensionisSelectedIvCoverGetResourcesGetDimension165288IvCoverGetResourcesGetDimension165323 = 0f;
        boolean isSelected = false;
        boolean isPlaying = false;
        int ivPlayVISIBLEGONE = 0;

        // icon sizes and background follow the selected state
        if ((dirtyFlags & 0x9L) != 0) {

                // safeUnbox turns a null Boolean into false, so an unset selected flag is treated
                // as not selected.
                isSelected = safeUnbox(selected);
            if((dirtyFlags & 0x9L) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                // Each of the three icons gets one dimension resource when selected and another
                // when not, and the background drawable is chosen from two drawables by the same
                // flag.
                ivPlayGetResourcesGetDimensionisSelectedIvPlayGetResourcesGetDimension165288IvPlayGetResourcesGetDimension165323 = ((isSelected) ? (ivPlay.getResources().getDimension(R.dimen.creative_dp_12)) : (ivPlay.getResources().getDimension(R.dimen.creative_dp_82)));
                ivCoverGetResourcesGetDimensionisSelectedIvCoverGetResourcesGetDimension165288IvCoverGetResourcesGetDimension165323 = ((isSelected) ? (ivCover.getResources().getDimension(R.dimen.creative_dp_12)) : (ivCover.getResources().getDimension(R.dimen.creative_dp_82)));
                rootLayoutBackground = ((isSelected) ? (AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.creative_bg_sound_normal)) : (AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.creative_bg_sound_selected)));
                ivSelectedGetResourcesGetDimensionisSelectedIvSelectedGetResourcesGetDimension165288IvSelectedGetResourcesGetDimension165323 = ((isSelected) ? (ivSelected.getResources().getDimension(R.dimen.creative_dp_12)) : (ivSelected.getResources().getDimension(R.dimen.creative_dp_82)));
        }
        // Mask 0xa is sound plus invalidate. For example, setSound alone leaves 0x2: 0x2 & 0x9 and
        // 0x2 & 0xc are both 0, so only the name text is recomputed. A null sound leaves nameText
        // null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (sound != null) {
                    // read sound.getName()
                    nameText = sound.getName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null playing flag unboxes to false, which hides the play icon with GONE so it
                // takes no layout space.
                isPlaying = safeUnbox(playing);
            if((dirtyFlags & 0xcL) != 0) {
                if(isPlaying) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read playing ? View.VISIBLE : View.GONE
                ivPlayVISIBLEGONE = ((isPlaying) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Values are computed first and applied here behind the same masks, so each view is
        // written only when its source variable changed or on a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);

        com.melberix.creativecenter.adapter.ViewBindingAdapters.setIconSize(this.ivCover, ivCoverGetResourcesGetDimensionisSelectedIvCoverGetResourcesGetDimension165288IvCoverGetResourcesGetDimension165323);

        com.melberix.creativecenter.adapter.ViewBindingAdapters.setIconSize(this.ivPlay, ivPlayGetResourcesGetDimensionisSelectedIvPlayGetResourcesGetDimension165288IvPlayGetResourcesGetDimension165323);

        com.melberix.creativecenter.adapter.ViewBindingAdapters.setIconSize(this.ivSelected, ivSelectedGetResourcesGetDimensionisSelectedIvSelectedGetResourcesGetDimension165288IvSelectedGetResourcesGetDimension165323);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivPlay.setVisibility(ivPlayVISIBLEGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs only under mask 0xa, so a selection or playing change never rewrites the name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, nameText);
        }
    }
    // dirty flag bits of the bindings that still need to be evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
