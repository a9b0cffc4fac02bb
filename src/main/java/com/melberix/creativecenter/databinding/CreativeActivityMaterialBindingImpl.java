/*
 * Binds the material layout to two variables, an Integer type and a Boolean enabled, which set
 * sizes, margins, text colour and visibility. setType and setEnabled, also reached through
 * setVariable by BR id, store the value, raise a dirty bit and request a rebind. executeBindings
 * snapshots and clears the bits under the lock, then updates only the views that depend on what
 * changed. Bit 0 marks type, bit 1 marks enabled and bit 2 marks a full invalidate. For this
 * reason the masks 0x5 and 0x6 each combine one variable with the full refresh.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;

public class CreativeActivityMaterialBindingImpl extends CreativeActivityMaterialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the scene recycler and the action bar are found by id. They take slots 10 and 11,
        // after the root in slot 0 and the nine tagged views in slots 1 to 9, so mapBindings gets
        // an array size of 12.
        sViewsWithIds.put(R.id.recycler_scenes, 10);
        sViewsWithIds.put(R.id.actionbar, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView8;

    public CreativeActivityMaterialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CreativeActivityMaterialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the parent constructor expects, in that constructor's order
        // rather than slot order. Slot 0, the root ConstraintLayout, and slot 8, a FrameLayout,
        // are not passed up and are kept in this class instead.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (Guideline) bindings[1]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // Clears the tags on the views that mapBindings found by tag. The two views found by id
        // are left as they are.
        this.panelLayout.setTag(null);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.recyclerAssets.setTag(null);
        this.textTitle.setTag(null);
        this.textTitleDetail.setTag(null);
        this.textType.setTag(null);
        setRootTag(root);
        // invalidateAll sets only bit 2, which both masks include, so the first executeBindings
        // computes and applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 2 alone is enough because 0x5 and 0x6 both contain
                // it, and the actual type and enabled values are read from the fields at bind
                // time.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id, and an unknown id returns false. A value of the wrong class
        // fails the cast with ClassCastException, while null passes through to the setter.
        if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable Integer Type) {
        // The field is written before the dirty bit is raised. notifyPropertyChanged informs
        // observers of this binding, and requestRebind schedules executeBindings.
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // Same steps as setType, using bit 1 (0x2) and BR.enabled.
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during binding
            // sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer type = mType;
        Boolean enabled = mEnabled;
        // These defaults reach a view only if their block ran, because the apply step below checks
        // the same mask.
        int textTitleDetailVisibility = 0;
        int textTypeTextColor = 0;
        boolean isEnabled = false;

        // Runs when type changed or everything was invalidated. safeUnbox turns a null type into
        // 0, so only the exact value 7 selects the sound colour and hides the detail text. For
        // example, type 7 gives creative_color_type_sound and GONE, while type 3 or null gives
        // creative_color_text_normal and VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean typeEquals7 = ViewDataBinding.safeUnbox(type) == 7;
            if ((dirtyFlags & 0x5L) != 0) {
                if (typeEquals7) {
                        // These extra bits only mark, in the local copy, which branch of each
                        // conditional applies. mDirtyFlags is not changed by them.
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200000L;
                }
            }

                textTypeTextColor = getColorFromResource(textType, typeEquals7 ? R.color.creative_color_type_sound : R.color.creative_color_text_normal);
                textTitleDetailVisibility = typeEquals7 ? View.GONE : View.VISIBLE;
        }
        // Left at 0 when enabled is untouched. In that case the block that applies them is skipped
        // as well, so 0 is never written to a view.
        float panelLayoutMarginStart = 0;
        float imageLeftMarginHorizontal = 0;
        float imageLeftMarginTop = 0;
        float imageRightMarginBottom = 0;
        float imageRightMarginTop = 0;
        float mboundView1GuideBegin = 0;
        float mboundView8Width = 0;
        float mboundView8Height = 0;
        float recyclerAssetsMarginTop = 0;
        float textTitleTextSize = 0;
        float textTitlePaddingTop = 0;
        float textTitleDetailMarginHorizontal = 0;
        float textTitleDetailTextSize = 0;
        float textTitleDetailPaddingTop = 0;
        float textTypeMarginBottom = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                // safeUnbox maps a null enabled to false, so null selects the same resources as an
                // explicit false.
                isEnabled = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x6L) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                }
            }

                // getDimension returns each dp resource converted to pixels for the current
                // density. The ternary picks the first resource when enabled and the second
                // otherwise, so each view property has exactly two possible sizes.
                imageRightMarginBottom = imageRight.getResources().getDimension(isEnabled ? R.dimen.creative_dp_96 : R.dimen.creative_dp_88);

                mboundView8Width = mboundView8.getResources().getDimension(isEnabled ? R.dimen.creative_dp_36 : R.dimen.creative_dp_50);

                imageLeftMarginTop = imageLeft.getResources().getDimension(isEnabled ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);

                textTypeMarginBottom = textType.getResources().getDimension(isEnabled ? R.dimen.creative_dp_42 : R.dimen.creative_dp_50);

                imageRightMarginTop = imageRight.getResources().getDimension(isEnabled ? R.dimen.creative_dp_46 : R.dimen.creative_dp_14);

                textTitleDetailPaddingTop = textTitleDetail.getResources().getDimension(isEnabled ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);

                textTitleTextSize = textTitle.getResources().getDimension(isEnabled ? R.dimen.creative_dp_34 : R.dimen.creative_dp_50);

                textTitlePaddingTop = textTitle.getResources().getDimension(isEnabled ? R.dimen.creative_dp_20 : R.dimen.creative_dp_18);

                textTitleDetailMarginHorizontal = textTitleDetail.getResources().getDimension(isEnabled ? R.dimen.creative_dp_50 : R.dimen.creative_dp_34);

                // mboundView1 is the guideline in slot 1. Its begin offset moves with enabled,
                // which shifts every view constrained to it.
                mboundView1GuideBegin = mboundView1.getResources().getDimension(isEnabled ? R.dimen.creative_dp_96 : R.dimen.creative_dp_88);

                recyclerAssetsMarginTop = recyclerAssets.getResources().getDimension(isEnabled ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);

                mboundView8Height = mboundView8.getResources().getDimension(isEnabled ? R.dimen.creative_dp_34 : R.dimen.creative_dp_50);

                panelLayoutMarginStart = panelLayout.getResources().getDimension(isEnabled ? R.dimen.creative_dp_96 : R.dimen.creative_dp_78);

                textTitleDetailTextSize = textTitleDetail.getResources().getDimension(isEnabled ? R.dimen.creative_dp_50 : R.dimen.creative_dp_18);

                // One value feeds both the start and end margins of imageLeft, and textTitleDetail
                // likewise uses one value for both sides, so each stays symmetric.
                imageLeftMarginHorizontal = imageLeft.getResources().getDimension(isEnabled ? R.dimen.creative_dp_58 : R.dimen.creative_dp_46);
        }
        // Pushes each computed pixel value through the ViewBindingAdapters helpers, together with
        // isEnabled. isEnabled here is the unboxed value, false when enabled is null.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setLayoutMarginStart(this.panelLayout, panelLayoutMarginStart);
            ViewBindingAdapters.setLayoutMarginStart(this.imageLeft, imageLeftMarginHorizontal);
            ViewBindingAdapters.setLayoutMarginTop(this.imageLeft, imageLeftMarginTop);
            ViewBindingAdapters.setLayoutMarginEnd(this.imageLeft, imageLeftMarginHorizontal);
            ViewBindingAdapters.setLayoutMarginBottom(this.imageRight, imageRightMarginBottom);
            ViewBindingAdapters.setLayoutMarginTop(this.imageRight, imageRightMarginTop);
            ViewBindingAdapters.setGuideStart(this.mboundView1, mboundView1GuideBegin);
            ViewBindingAdapters.setLayoutWidth(this.mboundView8, mboundView8Width);
            ViewBindingAdapters.setLayoutHeight(this.mboundView8, mboundView8Height);
            ViewBindingAdapters.setLayoutMarginTop(this.recyclerAssets, recyclerAssetsMarginTop);
            ViewBindingAdapters.setEnabled(this.textTitle, isEnabled);
            ViewBindingAdapters.setTextSize(this.textTitle, textTitleTextSize);
            ViewBindingAdapters.setPaddingTop(this.textTitle, textTitlePaddingTop);
            ViewBindingAdapters.setLayoutMarginStart(this.textTitleDetail, textTitleDetailMarginHorizontal);
            ViewBindingAdapters.setTextSize(this.textTitleDetail, textTitleDetailTextSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.textTitleDetail, textTitleDetailMarginHorizontal);
            ViewBindingAdapters.setPaddingTop(this.textTitleDetail, textTitleDetailPaddingTop);
            ViewBindingAdapters.setLayoutMarginBottom(this.textType, textTypeMarginBottom);
        }
        // Colour and visibility depend only on type, so a change to enabled alone leaves them as
        // they were.
        if ((dirtyFlags & 0x5L) != 0) {
            this.textTitleDetail.setVisibility(textTitleDetailVisibility);
            this.textType.setTextColor(textTypeTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): enabled
        flag 2 (0x4L): null
    flag mapping end*/
}
