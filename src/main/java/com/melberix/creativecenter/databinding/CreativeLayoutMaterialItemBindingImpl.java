/*
 * Binds one material-list row: the row's widths, heights and margins follow the nullable selected
 * flag, a bottom view's visibility follows headerInfo's showThemeNewVersion, and three clickable
 * areas forward to the item listener. Setters and observer callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * redoes just the matching work. The bits are 0x1 for headerInfo being replaced, 0x2 for item, 0x4
 * for selected, 0x8 for a showThemeNewVersion change and 0x10 for a full rebind. A click reads the
 * item listener when it happens, not at bind time.
 */
package com.melberix.creativecenter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.MaterialHeaderInfo;
import com.melberix.creativecenter.listener.ItemClickListener;

public class CreativeLayoutMaterialItemBindingImpl extends CreativeLayoutMaterialItemBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * No included layouts, so mapBindings has no nested bindings to build for this row.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding tag go here. Each maps that id to its slot in the array
     * that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // top_divider is found by its id and lands in slot 11. The private constructor then passes
        // it to the superclass as a plain View.
        sViewsWithIds.put(R.id.top_divider, 11);
    }

    /**
     * These row views have no public field, so the binding keeps them here to set sizes and click
     * listeners on them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each callback wraps this binding with a fixed source id. That id picks the case of the same
     * number in onItemClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Asks mapBindings for a 12-slot array, covering indexes 0 to 11, which the private
     * constructor then reads by index.
     */
    public CreativeLayoutMaterialItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed up is the count of observable slots. Only slot 0 is used, for headerInfo. The
     * casts must match the view types at those indexes, or construction fails with a
     * ClassCastException.
     */
    private CreativeLayoutMaterialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[10]
        );
        // Each bound view's tag is set back to null once mapBindings has used it to find the view,
        // so the tag is free again.
        this.ivThumbnail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.tagView.setTag(null);
        this.viewDownBottom.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        // mboundView1 gets source id 1 (clickAlubm), mboundView4 gets 2 (clickCanves) and
        // rootLayout gets 3 (clickTheme). The listeners are attached in the 0x10 branch of
        // executeBindings.
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Runs last, once every final field is assigned. It sets the full-rebind bit so the first
        // binding pass covers every branch.
        invalidateAll();
    }

    /**
     * Runs for property changes of the headerInfo object registered in slot 0. A whole-object
     * change sets 0x1 and a showThemeNewVersion change sets 0x8, and both bits fall in mask 0x19.
     * Returning true tells the caller a rebind is needed, while any other field returns false and
     * is ignored.
     */
    private boolean onHeaderChanged(MaterialHeaderInfo HeaderChanged, int fieldId) {
        if (fieldId == com.melberix.creativecenter.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.melberix.creativecenter.BR.showThemeNewVersion) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The listener is copied into a local once, so a concurrent setItem cannot turn it null
     * between the check and the call. A null item makes the click do nothing. Because it is read
     * at click time, a new item applies at once with no rebind.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety

                boolean itemJavaLangObjectNull = false;
                com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener item = this.item;
                // Item != null

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.clickAlubm();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety

                boolean itemJavaLangObjectNull = false;
                com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener item = this.item;
                // Item != null

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.clickCanves();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety

                boolean itemJavaLangObjectNull = false;
                com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener item = this.item;
                // Item != null

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.clickTheme();
                }
                break;
            }
        }
    }

    /**
     * Bit 0x4 is in mask 0x14, so the next pass recomputes and reapplies every size and margin
     * below.
     */
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.selected);
        super.requestRebind();
    }

    /**
     * Bit 0x2 is tested by no mask in executeBindings, so this causes no view update. onItemClick
     * picks up the new listener on the next click. This setter is reached through BR.callback in
     * setVariable.
     */
    @Override
    public void setItem(@Nullable com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.callback);
        super.requestRebind();
    }

    /**
     * updateRegistration moves the slot-0 observer onto the new object, so its later property
     * changes reach onFieldChange with localFieldId 0. Passing null just drops the old
     * registration. Bit 0x1 then reruns the visibility logic.
     */
    public void setHeaderInfo(@Nullable com.melberix.creativecenter.bean.MaterialHeaderInfo HeaderInfo) {
        updateRegistration(0, HeaderInfo);
        this.mHeaderInfo = HeaderInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.headerInfo);
        super.requestRebind();
    }

    /**
     * Reports true for any set bit, including 0x2, even though no branch of executeBindings
     * handles that bit.
     */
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
     * Replaces the flags rather than OR-ing into them. 0x10 alone is enough, because it is part of
     * each mask: 0x19, 0x14 and 0x10.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Routes a variable id to its typed setter and returns false for an id this layout does not
     * know. A value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.melberix.creativecenter.BR.callback == variableId) {
            setItem((com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener) variable);
        } else if (com.melberix.creativecenter.BR.headerInfo == variableId) {
            setHeaderInfo((com.melberix.creativecenter.bean.MaterialHeaderInfo) variable);
        } else if (com.melberix.creativecenter.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only slot 0, headerInfo, is observed. Changes in any other slot report no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHeaderChanged((com.melberix.creativecenter.bean.MaterialHeaderInfo) object, fieldId);
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock, so a setter called during this pass sets
     * bits for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melberix.creativecenter.bean.MaterialHeaderInfo headerInfo = mHeaderInfo;
        float ivThumbnailWidthJavaLangFloat = 0f;
        float mboundView0WidthJavaLangFloat = 0f;
        float mboundView2WidthJavaLangFloat = 0f;
        float mboundView5WidthJavaLangFloat = 0f;
        float titleViewEndJavaLangFloat = 0f;
        float subtitleViewEndJavaLangFloat = 0f;
        float tagViewEndJavaLangFloat = 0f;
        int headerInfoIsShowThemeNewVersion1VisibleViewGONE = 0;
        java.lang.Boolean selected = mSelected;
        boolean selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE = false;
        float titleViewStartJavaLangFloat = 0f;
        float subtitleViewStartJavaLangFloat = 0f;
        float tagViewStartJavaLangFloat = 0f;
        boolean headerInfoIsShowThemeNewVersion = false;

        // 0x19 is 0x10, 0x8 and 0x1 combined. For example, a showThemeNewVersion change sets only
        // 0x8, which reruns this block and the visibility update, while 0x14 stays clear and the
        // sizes are left alone.
        if ((dirtyFlags & 0x19L) != 0) {


            // A null headerInfo leaves the flag false, so viewDownBottom becomes GONE.
            if (headerInfo != null) {
                // read headerInfo.isShowThemeNewVersion
                headerInfoIsShowThemeNewVersion = headerInfo.isShowThemeNewVersion();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (headerInfoIsShowThemeNewVersion) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // read headerInfo.isShowThemeNewVersion ? View.VISIBLE : View.GONE
            headerInfoIsShowThemeNewVersion1VisibleViewGONE = ((headerInfoIsShowThemeNewVersion) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x14 is 0x10 or 0x4. A null selected skips the unboxing and stays false, so null gets
        // the unselected dimensions.
        if ((dirtyFlags & 0x14L) != 0) {


            if (selected != null) {
                // read ViewDataBinding.safeUnbox(selected)
                selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(selected);
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                }
            }
            // sizes and spacings switch between the selected and the normal dimensions
            subtitleViewStartJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? subtitleView.getResources().getDimension(R.dimen.creative_dp_12) : subtitleView.getResources().getDimension(R.dimen.creative_dp_116);
            tagViewStartJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? tagView.getResources().getDimension(R.dimen.creative_dp_12) : tagView.getResources().getDimension(R.dimen.creative_dp_116);
            // Unselected rows use creative_dp_116 for the start margin and creative_dp_18 for the
            // end margin. Selected rows use creative_dp_12 and creative_dp_20.
            titleViewEndJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? titleView.getResources().getDimension(R.dimen.creative_dp_20) : titleView.getResources().getDimension(R.dimen.creative_dp_18);
            subtitleViewEndJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? subtitleView.getResources().getDimension(R.dimen.creative_dp_20) : subtitleView.getResources().getDimension(R.dimen.creative_dp_18);
            tagViewEndJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? tagView.getResources().getDimension(R.dimen.creative_dp_20) : tagView.getResources().getDimension(R.dimen.creative_dp_18);
            titleViewStartJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? titleView.getResources().getDimension(R.dimen.creative_dp_12) : titleView.getResources().getDimension(R.dimen.creative_dp_116);
            // One value feeds both the width and the height of ivThumbnail, which keeps it square:
            // creative_dp_50 when selected, creative_dp_34 otherwise. mboundView2 and mboundView5
            // follow the same rule.
            ivThumbnailWidthJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? ivThumbnail.getResources().getDimension(R.dimen.creative_dp_50) : ivThumbnail.getResources().getDimension(R.dimen.creative_dp_34);
            // Only the width of the outer row changes: creative_dp_84 when selected,
            // creative_item_size otherwise.
            mboundView0WidthJavaLangFloat =
                    mboundView0.getResources().getDimension(selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? R.dimen.creative_dp_84 : R.dimen.creative_item_size);
            mboundView2WidthJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? mboundView2.getResources().getDimension(R.dimen.creative_dp_50) : mboundView2.getResources().getDimension(R.dimen.creative_dp_34);
            mboundView5WidthJavaLangFloat =
                    selectedJavaLangBooleanFalseSelectedViewVISIBLEViewGONE ? mboundView5.getResources().getDimension(R.dimen.creative_dp_50) : mboundView5.getResources().getDimension(R.dimen.creative_dp_34);
        }
        // Uses the same mask as the computation above, so these 13 calls only ever get the values
        // computed in that block.
        if ((dirtyFlags & 0x14L) != 0) {

            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.ivThumbnail, ivThumbnailWidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.ivThumbnail, ivThumbnailWidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView0, mboundView0WidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView2, mboundView2WidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.mboundView2, mboundView2WidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView5, mboundView5WidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.mboundView5, mboundView5WidthJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.titleView, titleViewStartJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginEnd(this.titleView, titleViewEndJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.subtitleView, subtitleViewStartJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginEnd(this.subtitleView, subtitleViewEndJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.tagView, tagViewStartJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginEnd(this.tagView, tagViewEndJavaLangFloat);
        }
        // Only invalidateAll sets 0x10, so the three click listeners are attached on the first
        // pass and again only after a later invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.rootLayout.setOnClickListener(mCallback3);
        }
        // Applies the VISIBLE or GONE value computed in the first block under the same 0x19 mask.
        if ((dirtyFlags & 0x19L) != 0) {

            this.viewDownBottom.setVisibility(headerInfoIsShowThemeNewVersion1VisibleViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
