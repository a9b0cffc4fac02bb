/*
 * Binds a SelectionState to a screen-select layout, resizing and re-padding the top layout, the
 * clear, search and filter icons and the list by the state's selected flag, and sending icon
 * clicks to the state's listeners. mDirtyFlags records what must be redone: setScreenSelect sets
 * bit 0x1, invalidateAll sets bit 0x2, and executeBindings takes and clears them under the object
 * lock. Each icon gets an ItemClickListener built with an id of 1, 2 or 3, and onItemClick uses
 * that id to choose the action. The state is read again at click time, so clicks follow the state
 * set most recently.
 */
package com.melberix.creativecenter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;

public class CreativeLayoutScreenselectBindingImpl extends CreativeLayoutScreenselectBinding implements com.melberix.creativecenter.listener.ItemClickListener.OnItemClickCallback {

    /**
     * Null here and in sViewsWithIds means the layout has no included layouts and no views kept
     * only for their ids, so mapBindings finds the six views by their binding tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CreativeLayoutScreenselectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 6 is the size of the array mapBindings fills, one slot per bound view, and the
        // private constructor reads indexes 0 to 5 of it.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutScreenselectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means no observable field is watched, so a change made inside a
        // SelectionState does not trigger a rebind unless setScreenSelect or invalidateAll is
        // called.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The tags mapBindings used to find these views are cleared once the views are held in
        // fields, and setRootTag then links the root view to this binding.
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.clearIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.filterIcon.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.melberix.creativecenter.listener.ItemClickListener(this, 3);
        mCallback1 = new com.melberix.creativecenter.listener.ItemClickListener(this, 1);
        mCallback2 = new com.melberix.creativecenter.listener.ItemClickListener(this, 2);
        // Schedules the first pass, so sizes and click listeners are applied before the layout is
        // first shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops a pending 0x1, but 0x2 alone passes
                // both the 0x3 check and the 0x2 check in executeBindings, so a full pass still
                // follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setScreenSelect or from invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // value of the wrong type makes the cast throw.
        if (BR.viewModel == variableId) {
            setScreenSelect((com.melberix.creativecenter.viewmodel.SelectionState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setScreenSelect(@Nullable com.melberix.creativecenter.viewmodel.SelectionState ViewModel) {
        this.mScreenSelect = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute every size and padding, but it leaves the
            // click listeners alone, because they read mScreenSelect only when an icon is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a setScreenSelect that arrives
        // during the pass sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null state, viewModelIsSelected stays false and every view gets its unselected
        // size.
        com.melberix.creativecenter.viewmodel.SelectionState screenSelect = mScreenSelect;
        float commonMargin5 = 0;
        float padding5 = 0;
        float commonMargin2 = 0;
        float padding2 = 0;
        boolean viewModelIsSelected = false;
        int paddingMode = 0;
        int paddingMode3 = 0;
        float commonMargin1 = 0;
        float commonMargin4 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (screenSelect != null) {
                    // read viewModel.isSelected()
                    viewModelIsSelected = screenSelect.isSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // mark which branch of every selection-dependent value is in use
                if(viewModelIsSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // These plain numbers go to the filter icon's Dp adapters: selected gives width
                // and height 36 with padding 21, and unselected gives 32 with padding 15.
                if(viewModelIsSelected) {
                    paddingMode = 36;
                }
                else {
                    paddingMode = 32;
                }

                if(viewModelIsSelected) {
                    paddingMode3 = 21;
                }
                else {
                    paddingMode3 = 15;
                }



                // The clear and search icons share the same values: selected uses creative_dp_72
                // for width and height with creative_dp_18 padding, and unselected uses
                // creative_item_size with creative_dp_12. getDimension returns pixels as a float.
                if (viewModelIsSelected) {
                    commonMargin5 = clearIcon.getResources().getDimension(R.dimen.creative_dp_72);
                }
                else {
                    commonMargin5 = clearIcon.getResources().getDimension(R.dimen.creative_item_size);
                }


                if (viewModelIsSelected) {
                    padding5 = clearIcon.getResources().getDimension(R.dimen.creative_dp_18);
                }
                else {
                    padding5 = clearIcon.getResources().getDimension(R.dimen.creative_dp_12);
                }


                if (viewModelIsSelected) {
                    commonMargin2 = searchIcon.getResources().getDimension(R.dimen.creative_dp_72);
                }
                else {
                    commonMargin2 = searchIcon.getResources().getDimension(R.dimen.creative_item_size);
                }


                if (viewModelIsSelected) {
                    padding2 = searchIcon.getResources().getDimension(R.dimen.creative_dp_18);
                }
                else {
                    padding2 = searchIcon.getResources().getDimension(R.dimen.creative_dp_12);
                }


                // The list width follows the opposite pattern: creative_item_size when selected
                // and creative_dp_56 when not.
                if (viewModelIsSelected) {
                    commonMargin4 = list.getResources().getDimension(R.dimen.creative_item_size);
                }
                else {
                    commonMargin4 = list.getResources().getDimension(R.dimen.creative_dp_56);
                }


                // This becomes the top layout's height, not a margin, despite the variable's name.
                if (viewModelIsSelected) {
                    commonMargin1 = topLayout.getResources().getDimension(R.dimen.creative_dp_16);
                }
                else {
                    commonMargin1 = topLayout.getResources().getDimension(R.dimen.creative_dp_10);
                }
        }
        // This is the same test as the one guarding the computation, so the values are only
        // applied after they have been computed, never left at their zero defaults.
        if ((dirtyFlags & 0x3L) != 0) {
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.topLayout, commonMargin1);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.clearIcon, commonMargin5);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.clearIcon, commonMargin5);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setPadding(this.clearIcon, padding5);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.searchIcon, commonMargin2);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.searchIcon, commonMargin2);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setPadding(this.searchIcon, padding2);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidthDp(this.filterIcon, paddingMode);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingDp(this.filterIcon, paddingMode3);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeightDp(this.filterIcon, paddingMode);
             com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.list, commonMargin4);
        }
        // Listeners are attached only when bit 0x2 is set, that is after invalidateAll, so a new
        // state does not attach them again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.clearIcon.setOnClickListener(mCallback2);
            this.searchIcon.setOnClickListener(mCallback1);
            this.filterIcon.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // screenSelect
        com.melberix.creativecenter.viewmodel.SelectionState screenSelect = mScreenSelect;
        // screenSelect != null
        boolean screenSelectJavaLangObjectNull = false;



        // sourceId tells which icon was clicked
        switch(sourceId) {
            // Clear icon: a null state or a null item-info listener turns the click into a no-op.
            case 2: {
                // itemInfo
                com.melberix.creativecenter.ui.ActorActionListener itemInfo = null;
                // screenSelect != null
                screenSelectJavaLangObjectNull = (screenSelect) != (null);
                if (screenSelectJavaLangObjectNull) {




                    // Read at click time, so the listener currently held by the state is the one
                    // called.
                    itemInfo = screenSelect.getItemInfo();

                    // itemInfo != null
                    boolean itemInfoJavaLangObjectNull = false;


                    itemInfoJavaLangObjectNull = (itemInfo) != (null);
                    if (itemInfoJavaLangObjectNull) {


                        itemInfo.onRetry();
                    }
                }
                break;
            }
            // Search icon: the same null checks as the clear icon, but it calls onLoadMore.
            case 1: {
                // itemInfo
                com.melberix.creativecenter.ui.ActorActionListener itemInfo = null;
                // screenSelect != null
                screenSelectJavaLangObjectNull = (screenSelect) != (null);
                if (screenSelectJavaLangObjectNull) {




                    itemInfo = screenSelect.getItemInfo();

                    // itemInfo != null
                    boolean itemInfoJavaLangObjectNull = false;


                    itemInfoJavaLangObjectNull = (itemInfo) != (null);
                    if (itemInfoJavaLangObjectNull) {


                        itemInfo.onLoadMore();
                    }
                }
                break;
            }
            // Filter icon: this uses the state's ActionCallback rather than the item-info
            // listener, and it is also skipped when either is null.
            case 3: {
                // callBack
                com.melberix.creativecenter.viewmodel.SelectionState.ActionCallback callBack = null;
                // screenSelect != null
                screenSelectJavaLangObjectNull = (screenSelect) != (null);
                if (screenSelectJavaLangObjectNull) {




                    callBack = screenSelect.getCallBack();

                    // callBack != null
                    boolean callBackJavaLangObjectNull = false;


                    callBackJavaLangObjectNull = (callBack) != (null);
                    if (callBackJavaLangObjectNull) {


                        callBack.onAction();
                    }
                }
                break;
            }
        }
    }
}
