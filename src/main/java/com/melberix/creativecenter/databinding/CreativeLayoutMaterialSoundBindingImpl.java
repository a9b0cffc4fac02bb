/*
 * Binds one sound tile. The selected variable sets the player size and the background, the bean's
 * own selected value shows or hides the cover, and the bean's name fills the text view. Setters
 * and bean callbacks set bits in mDirtyFlags and request a rebind, and executeBindings takes and
 * clears the bits under the lock. The bits are 0x1 for the bean being replaced, 0x2 for selected,
 * 0x4 for a bean selected change and 0x8 for a full rebind. Each output branch tests only the bits
 * it depends on.
 */
package com.melberix.creativecenter.databinding;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.MaterialActorBean;

public class CreativeLayoutMaterialSoundBindingImpl extends CreativeLayoutMaterialSoundBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No views are found by id. All five slots come from binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;

    public CreativeLayoutMaterialSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Asks mapBindings for five slots, indexes 0 to 4, which the private constructor reads by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CreativeLayoutMaterialSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One observable slot, slot 0, holds the bean so its property changes trigger
        // onBeanChanged.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.melberix.creativecenter.customview.CmPlayMusic) bindings[2]
                , (android.widget.ImageView) bindings[4]
        );
        this.rootLayout.setTag(null);
        this.playMusic.setTag(null);
        this.ivCover.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills the background, size, cover visibility
        // and name.
        invalidateAll();
    }

    /**
     * A change of the bean's selected sets bit 0x4, which only mask 0xd tests, so just the cover
     * visibility re-runs and the name is not rebound.
     */
    private boolean onBeanChanged(MaterialActorBean BeanChanged, int fieldId) {
        if (fieldId == com.melberix.creativecenter.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.melberix.creativecenter.BR.selected) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is covered only by mask 0xa, so the background and player size update while the
     * cover and name are left alone.
     */
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.selected);
        super.requestRebind();
    }

    /**
     * Registers the new bean in slot 0 before storing it, so its later changes reach
     * onFieldChange. Bit 0x1 then reruns the cover visibility (mask 0xd) and the name (mask 0x9).
     */
    @Override
    public void setBean(@Nullable com.melberix.creativestore.bean.MaterialActorBean Bean) {
        updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.bean);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x8, which falls in each mask (0xa, 0xd and 0x9), so nothing is
     * skipped.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Unknown ids return false. A value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.melberix.creativecenter.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (com.melberix.creativecenter.BR.bean == variableId) {
            setBean((com.melberix.creativestore.bean.MaterialActorBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only slot 0, the bean, is observed. Other slots report that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBeanChanged((com.melberix.creativestore.bean.MaterialActorBean) object, fieldId);
        }
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step, so changes made while binding are kept
     * for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        float playMusicSizeJavaLangFloat = 0f;
        Drawable rootLayoutBackground = null;
        com.melberix.creativestore.bean.MaterialActorBean bean = mBean;
        boolean beanSelected = false;
        int beanSelectedIvCoverVISIBLEViewGONE = 0;
        java.lang.String beanGetName = null;
        boolean selectedJavaLangBooleanFalse = false;

        // 0xa is 0x8 or 0x2. A null selected stays false.
        if ((dirtyFlags & 0xaL) != 0) {


            if (selected != null) {
                // read ViewDataBinding.safeUnbox(selected)
                selectedJavaLangBooleanFalse = ViewDataBinding.safeUnbox(selected);
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (selectedJavaLangBooleanFalse) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // One value sets both the width and the height of playMusic: creative_dp_74 when
            // selected, creative_dp_62 otherwise.
            playMusicSizeJavaLangFloat = playMusic.getResources().getDimension(selectedJavaLangBooleanFalse ? R.dimen.creative_dp_74 : R.dimen.creative_dp_62);

            // The background switches between the two sound background drawables according to the
            // selected variable, loaded through AppCompatResources.
            rootLayoutBackground = ((selectedJavaLangBooleanFalse) ?
                    (AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.creative_bg_sound_normal)) :
                    (AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.creative_bg_sound_selected)));
        }
        // 0xd is 0x8, 0x4 and 0x1 combined. A null bean leaves beanSelected false, so the cover is
        // GONE.
        if ((dirtyFlags & 0xdL) != 0) {


            if (bean != null) {
                // read bean.selected
                beanSelected = bean.isSelected();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (beanSelected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read bean.selected ? View.VISIBLE : View.GONE
            beanSelectedIvCoverVISIBLEViewGONE = ((beanSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x9 leaves out 0x4, so a change to the bean's selected value does not reread the name. A
        // null bean passes a null name to the text view.
        if ((dirtyFlags & 0x9L) != 0) {


            if (bean != null) {
                // read bean.name
                beanGetName = bean.getName();
            }
        }
        // Applies the background and the square player size computed under the same 0xa mask.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.playMusic, playMusicSizeJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.playMusic, playMusicSizeJavaLangFloat);
        }
        // Sets the cover to VISIBLE or GONE according to the bean's own selected value, not the
        // selected variable.
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivCover.setVisibility(beanSelectedIvCoverVISIBLEViewGONE);
        }
        // Runs only when the bean is replaced or everything is invalidated.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanGetName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
