/*
 * Drives a role-creation layout from an ActorActionListener. On each binding pass it reads
 * isEditing() and, through ViewBindingAdapters, sets the size, margins or padding of the header,
 * back layout, footer, cover and avatar images, drag list, role list and title to either an
 * editing value or a normal one. Click listeners on the cover image, the avatar image and the
 * title call onDeleteScreen, onAddScreen and onActorViewClick on the current view model.
 * mDirtyFlags holds 0x1 after setViewModel and 0x2 after invalidateAll; both redo the dimensions,
 * but only 0x2 reattaches the listeners. isEditing is read only during a pass, so a change to it
 * shows only after the next setViewModel or invalidateAll.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

/**
 * Acts as the OnItemClickCallback for its own three listeners, routing their ids back into
 * onItemClick.
 */
public class CreativeViewCreateRoleBindingImpl extends CreativeViewCreateRoleBinding implements com.melberix.creativecenter.listener.ItemClickListener.OnItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is looked up by ID and all nine slots are filled without one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public CreativeViewCreateRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 9 slots, 0 through 8, one for each view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CreativeViewCreateRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the superclass in its parameter order: contentLayout 0, headerLayout 2,
        // backLayout 6, footerLayout 1, coverImage 4, avatarImage 3, dragRoleList 8, roleRecycler
        // 5, titleText 7.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.melberix.creativecenter.customview.DragRecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // The tag on every mapped view is cleared, so getTag() on any of them returns null
        // afterwards.
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.backLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.coverImage.setTag(null);
        this.avatarImage.setTag(null);
        this.dragRoleList.setTag(null);
        this.roleRecycler.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.melberix.creativecenter.listener.ItemClickListener(this, 3);
        mCallback1 = new com.melberix.creativecenter.listener.ItemClickListener(this, 1);
        mCallback2 = new com.melberix.creativecenter.listener.ItemClickListener(this, 2);
        // Called last, so the listeners already exist when the pass that attaches them runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; because 0x2 also falls inside the 0x3 mask,
                // a full rebind redoes both the dimensions and the listeners.
                mDirtyFlags = 0x2L;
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
        // Accepts only viewModel; other ids return false, and a value that is not an
        // ActorActionListener fails in the cast.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.melberix.creativecenter.ui.ActorActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melberix.creativecenter.ui.ActorActionListener ViewModel) {
        // The field is written before the flag is raised, and executeBindings reads mViewModel
        // only after taking the flags, so the pass this schedules sees the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 alone reapplies the dimensions but not the click listeners, which need no update
            // because they read mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Tracks no observable fields (the count passed to super is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setViewModel that runs during the
        // pass leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every dimension in this pass comes from the same view model.
        com.melberix.creativecenter.ui.ActorActionListener viewModel = mViewModel;
        // Starts at false, so with no view model the normal values are chosen.
        boolean viewModelIsEditing = false;
        float headerLayoutHeight = 0;
        float backLayoutMarginTop = 0;
        float footerLayoutWidth = 0;
        float footerLayoutMarginHorizontal = 0;
        float coverImageSize = 0;
        float coverImageMarginTop = 0;
        float avatarImageSize = 0;
        float avatarImageMarginTop = 0;
        float dragRoleListMarginHorizontal = 0;
        float dragRoleListMarginBottom = 0;
        float roleRecyclerWidth = 0;
        float roleRecyclerMarginLeft = 0;
        float titleTextWidth = 0;
        float titleTextPaddingLeft = 0;
        float titleTextPaddingTop = 0;
        float titleTextPaddingRight = 0;

        // Worked case: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so this
        // block runs; after setViewModel alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so it runs
        // then too.
        if ((dirtyFlags & 0x3L) != 0) {



                // isEditing() is queried only here, during a pass, so a later change to it has no
                // effect until another pass is requested.
                if (viewModel != null) {
                    // read viewModel.isEditing
                    viewModelIsEditing = viewModel.isEditing();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsEditing) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }

                // every dimension switches between an editing and a normal value
                headerLayoutHeight = ((viewModelIsEditing) ? (headerLayout.getResources().getDimension(R.dimen.creative_dp_16)) : (headerLayout.getResources().getDimension(R.dimen.creative_dp_10)));
                // Each value comes from getDimension on the owning view's Resources, which returns
                // it in pixels as a float.
                backLayoutMarginTop = ((viewModelIsEditing) ? (backLayout.getResources().getDimension(R.dimen.creative_dp_28)) : (backLayout.getResources().getDimension(R.dimen.creative_dp_14)));
                // The footer width uses the same two resources as the cover and avatar sizes, so
                // in either mode all three match.
                footerLayoutWidth = ((viewModelIsEditing) ? (footerLayout.getResources().getDimension(R.dimen.creative_dp_88)) : (footerLayout.getResources().getDimension(R.dimen.creative_item_size)));
                // One value is computed for the footer's horizontal margin and later applied to
                // both start and end.
                footerLayoutMarginHorizontal = ((viewModelIsEditing) ? (footerLayout.getResources().getDimension(R.dimen.creative_dp_94)) : (footerLayout.getResources().getDimension(R.dimen.creative_item_margin)));
                coverImageSize = ((viewModelIsEditing) ? (coverImage.getResources().getDimension(R.dimen.creative_dp_88)) : (coverImage.getResources().getDimension(R.dimen.creative_item_size)));
                coverImageMarginTop = ((viewModelIsEditing) ? (coverImage.getResources().getDimension(R.dimen.creative_dp_18)) : (coverImage.getResources().getDimension(R.dimen.creative_dp_12)));
                avatarImageSize = ((viewModelIsEditing) ? (avatarImage.getResources().getDimension(R.dimen.creative_dp_88)) : (avatarImage.getResources().getDimension(R.dimen.creative_item_size)));
                avatarImageMarginTop = ((viewModelIsEditing) ? (avatarImage.getResources().getDimension(R.dimen.creative_dp_18)) : (avatarImage.getResources().getDimension(R.dimen.creative_dp_12)));
                dragRoleListMarginHorizontal = ((viewModelIsEditing) ? (dragRoleList.getResources().getDimension(R.dimen.creative_dp_94)) : (dragRoleList.getResources().getDimension(R.dimen.creative_item_margin)));
                dragRoleListMarginBottom = ((viewModelIsEditing) ? (dragRoleList.getResources().getDimension(R.dimen.creative_dp_94)) : (dragRoleList.getResources().getDimension(R.dimen.creative_dp_44)));
                // roleRecycler reverses the pairing used for the footer and the images:
                // creative_item_size is its editing width, not its normal one.
                roleRecyclerWidth = ((viewModelIsEditing) ? (roleRecycler.getResources().getDimension(R.dimen.creative_item_size)) : (roleRecycler.getResources().getDimension(R.dimen.creative_dp_56)));
                roleRecyclerMarginLeft = ((viewModelIsEditing) ? (roleRecycler.getResources().getDimension(R.dimen.creative_dp_16)) : (roleRecycler.getResources().getDimension(R.dimen.creative_dp_10)));
                titleTextWidth = ((viewModelIsEditing) ? (titleText.getResources().getDimension(R.dimen.creative_dp_62)) : (titleText.getResources().getDimension(R.dimen.creative_dp_50)));
                titleTextPaddingLeft = ((viewModelIsEditing) ? (titleText.getResources().getDimension(R.dimen.creative_dp_24)) : (titleText.getResources().getDimension(R.dimen.creative_dp_6)));
                titleTextPaddingTop = ((viewModelIsEditing) ? (titleText.getResources().getDimension(R.dimen.creative_dp_28)) : (titleText.getResources().getDimension(R.dimen.creative_dp_12)));
                titleTextPaddingRight = ((viewModelIsEditing) ? (titleText.getResources().getDimension(R.dimen.creative_dp_24)) : (titleText.getResources().getDimension(R.dimen.creative_dp_18)));
        }
        // Same 0x3 test as above, so the values are pushed to the views only in the pass that
        // computed them.
        if ((dirtyFlags & 0x3L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.headerLayout, headerLayoutHeight);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.backLayout, backLayoutMarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.footerLayout, footerLayoutWidth);
            // The single horizontal value goes to both start and end, so the footer's side margins
            // are always equal.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.footerLayout, footerLayoutMarginHorizontal);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginEnd(this.footerLayout, footerLayoutMarginHorizontal);
            // Width and height both get coverImageSize, so the cover keeps equal sides; the avatar
            // below does the same with its own value.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.coverImage, coverImageSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.coverImage, coverImageSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.coverImage, coverImageMarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.avatarImage, avatarImageSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.avatarImage, avatarImageSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.avatarImage, avatarImageMarginTop);
            // dragRoleList gets one value for both side margins and a separate value for its
            // bottom margin.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.dragRoleList, dragRoleListMarginHorizontal);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginEnd(this.dragRoleList, dragRoleListMarginHorizontal);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginBottom(this.dragRoleList, dragRoleListMarginBottom);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.roleRecycler, roleRecyclerWidth);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.roleRecycler, roleRecyclerMarginLeft);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.titleText, titleTextWidth);
            // titleText is adjusted through padding rather than margins, with start and end
            // computed separately.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingStart(this.titleText, titleTextPaddingLeft);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingTop(this.titleText, titleTextPaddingTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingEnd(this.titleText, titleTextPaddingRight);
        }
        // Only full rebinds attach the listeners: flags of 0x1 give 0x1 & 0x2 = 0, so this is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // coverImage gets id 2 (onDeleteScreen), avatarImage id 1 (onAddScreen) and titleText
            // id 3 (onActorViewClick).
            this.coverImage.setOnClickListener(mCallback2);
            this.avatarImage.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // There is no default case, so any other sourceId is ignored.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.ui.ActorActionListener viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is dropped; the other two cases behave the
                // same way.
                if (viewModelJavaLangObjectNull) {


                    // Only this action passes on the clicked view; the other two take no
                    // arguments.
                    viewModel.onActorViewClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.ui.ActorActionListener viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAddScreen();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.ui.ActorActionListener viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteScreen();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
