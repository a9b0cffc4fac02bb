/*
 * Binds a pad sidebar layout's eight icons to an EditStateModel and a CmSideBarForFragment.
 * Setting either variable, or a change reported by one of six observable fields of the model, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * and re-reads only the fields whose bits are set, updating drawables, enabled state and
 * visibility. Clicks go through eight ItemClickListener instances, each built with this binding
 * and a number from 1 to 8, to onItemClick, which calls the model's listener or the sidebar. After
 * construction, mDirtyFlags is changed only inside synchronized(this).
 */
package com.melberix.creativecenter.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.R;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.viewmodel.EditStateModel;

/**
 * Implements OnItemClickCallback so the listeners created in the constructor, each given this
 * binding, can hand clicks back to onItemClick.
 */
public class CreativeLayoutSidebarForFragmentPadBindingImpl extends CreativeLayoutSidebarForFragmentPadBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * No included layouts, so sIncludes stays null when passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 9 to 11 of the 12-slot bindings array to three views that carry no expressions;
     * the constructor reads them as the FrameLayout, the ConstraintLayout and the CmSwitchView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melberix.creativecenter.R.id.line_3, 9);
        // The bottom id is taken from the ConstraintLayout library's R, since that R is the one
        // imported here; the other two ids name the app's R in full.
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.reloadLayout, 11);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings fills a 12-slot array from root, which the private constructor then unpacks by
     * slot.
     */
    public CreativeLayoutSidebarForFragmentPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutSidebarForFragmentPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields this binding watches, matching local ids 0 to 5 in
        // onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.melberix.creativecenter.customview.CmSwitchView) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            );
        // Clear the tags on the nine bound views; setRootTag then ties root to this binding before
        // any pass runs.
        this.logoIcon.setTag(null);
        this.backIcon.setTag(null);
        this.homeIcon.setTag(null);
        this.profileIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.helpIcon.setTag(null);
        this.notifyIcon.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ItemClickListener(this, 8);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback6 = new ItemClickListener(this, 6);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback7 = new ItemClickListener(this, 7);
        // Schedules the first full pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    /**
     * Bit 0x100 is part of every mask tested in executeBindings, so one pass after this re-reads
     * all six fields and reattaches all eight listeners; plain assignment loses nothing because
     * 0x100 already covers every output.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit from a setter, a field change or invalidateAll has not yet been taken by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by id from BindingIds; an id this layout does not declare returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.melberix.creativecenter.viewmodel.EditStateModel) variable);
        }
        else if (BindingIds.sideBar == variableId) {
            setSideBar((com.melberix.creativecenter.customview.CmSideBarForFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 sits in every per-field mask, so a new model, including null, makes the next pass
     * re-read and re-register all six of its fields; with null each field reads as false or 0.
     */
    @Override
    public void setViewModel(@Nullable com.melberix.creativecenter.viewmodel.EditStateModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is outside the 0x17f mask, so changing the sidebar requests a rebind that updates
     * no view; the sidebar is only read when notifyIcon is clicked.
     */
    @Override
    public void setSideBar(@Nullable com.melberix.creativecenter.customview.CmSideBarForFragment SideBar) {
        this.mSideBar = SideBar;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.sideBar);
        super.requestRebind();
    }

    /**
     * Local ids 0 to 5 are the slots passed to updateRegistration in executeBindings; any other id
     * reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanRetry((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedIndex((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelError((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCompleted((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these six handlers ORs its own field's bit, 0x1 up to 0x20, and returns true only
     * when fieldId is BindingIds.all; any other fieldId leaves the flags alone and returns false.
     */
    private boolean onChangeViewModelCanRetry(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedIndex(androidx.databinding.ObservableField<java.lang.Integer> ViewModelField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompleted(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the bits under the lock, so a change arriving mid-pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so every field in this pass comes from the same
        // instance even if setViewModel runs meanwhile.
        EditStateModel ViewModel = mViewModel;
        Drawable viewModelLoadingDrawable = null;
        ObservableField<Integer> ViewModelSelectedIndex = null;
        boolean viewModelCanRetryNot;
        boolean viewModelEmptyGet;
        Drawable viewModelEmptyDrawable;
        Integer viewModelSelectedIndexGet;
        int viewModelSelectedIndexVisibility;
        Drawable viewModelErrorDrawable;
        boolean viewModelCompletedGet;
        Drawable viewModelCompletedDrawable;

        // 0x17f covers bits 0 to 6 plus 0x100; if none is set, e.g. only 0x80 from setSideBar, the
        // else branch fills defaults and no field is read.
        if ((dirtyFlags & 0x17fL) != 0) {

                // 0x145 = canRetry 0x1, selectedIndex 0x4, viewModel 0x40 and full pass 0x100, the
                // inputs of moreIcon's visibility.
                if ((dirtyFlags & 0x145L) != 0) {
                        ObservableField<Boolean> ViewModelCanRetry = null;
                        if (ViewModel != null) {
                            // read viewModel.canRetry
                            ViewModelCanRetry = ViewModel.canRetry;
                        }
                        // Watches the current canRetry field under local id 0, which onFieldChange
                        // maps back to bit 0x1; a null field unboxes to false below.
                        updateRegistration(0, ViewModelCanRetry);

                        // read !viewModel.canRetry.get()
                        viewModelCanRetryNot = !ViewDataBinding.safeUnbox(ViewModelCanRetry != null ? ViewModelCanRetry.get() : null);
                        if((dirtyFlags & 0x145L) != 0) {
                            // Bit 0x400000 records canRetry as false and is what later gates the
                            // second selectedIndex read.
                            if(viewModelCanRetryNot) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                        }
                }
                else {
                    viewModelCanRetryNot = false;
                }
                // 0x142 covers empty, viewModel and full pass; the result sets homeIcon's drawable
                // and enabled state.
                if ((dirtyFlags & 0x142L) != 0) {
                        ObservableField<Boolean> ViewModelEmpty = null;
                        if (ViewModel != null) {
                            // read viewModel.empty
                            ViewModelEmpty = ViewModel.empty;
                        }
                        updateRegistration(1, ViewModelEmpty);

                        // read viewModel.empty.get()
                        viewModelEmptyGet = ViewDataBinding.safeUnbox(ViewModelEmpty != null ? ViewModelEmpty.get() : null);
                        if((dirtyFlags & 0x142L) != 0) {
                            if(viewModelEmptyGet) {
                                    dirtyFlags |= 0x100000L;
                                        dirtyFlags |= 0x1000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000L;
                                        dirtyFlags |= 0x800000L;
                            }
                        }

                    // homeIcon shows the selected home drawable, and is enabled, only while empty
                    // is true.
                    viewModelEmptyDrawable = viewModelEmptyGet
                            ? AppCompatResources.getDrawable(homeIcon.getContext(), com.melberix.creativecenter.R.drawable.creative_ic_home_selected)
                            : AppCompatResources.getDrawable(homeIcon.getContext(), com.melberix.creativecenter.R.drawable.creative_ic_home);
                }
                else {
                    viewModelEmptyDrawable = null;
                    viewModelEmptyGet = false;
                }
                // selectedIndex is kept in the outer local because the canRetry rule below may
                // read it again.
                if ((dirtyFlags & 0x144L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.selectedIndex
                            ViewModelSelectedIndex = ViewModel.selectedIndex;
                        }
                        updateRegistration(2, ViewModelSelectedIndex);

                        // read viewModel.selectedIndex.get()
                        viewModelSelectedIndexGet = ViewModelSelectedIndex != null ? ViewModelSelectedIndex.get() : null;
                        // read viewModel.selectedIndex.get() == 2
                        boolean viewModelSelectedIndexIsTwo = ViewDataBinding.safeUnbox(viewModelSelectedIndexGet) == 2;
                        // notifyIcon is GONE only when selectedIndex is 2; a null index unboxes to
                        // 0 and leaves it VISIBLE.
                        if((dirtyFlags & 0x144L) != 0) {
                            if(viewModelSelectedIndexIsTwo) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }
                        // read viewModel.selectedIndex.get() == 2 ? View.GONE : View.VISIBLE
                    viewModelSelectedIndexVisibility = viewModelSelectedIndexIsTwo ? View.GONE : View.VISIBLE;
                }
                else {
                    // These defaults never reach notifyIcon, since it is only updated under the
                    // same 0x144 mask.
                    viewModelSelectedIndexGet = null;
                    viewModelSelectedIndexVisibility = View.VISIBLE;
                }
                // 0x148 covers error; helpIcon gets the selected home drawable when error is true
                // and the plain one otherwise.
                if ((dirtyFlags & 0x148L) != 0) {
                        ObservableField<Boolean> ViewModelError = null;
                        if (ViewModel != null) {
                            // read viewModel.error
                            ViewModelError = ViewModel.error;
                        }
                        updateRegistration(3, ViewModelError);

                        // read viewModel.error.get()
                        boolean viewModelErrorGet = ViewDataBinding.safeUnbox(ViewModelError != null ? ViewModelError.get() : null);
                        if((dirtyFlags & 0x148L) != 0) {
                            if(viewModelErrorGet) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }
                    viewModelErrorDrawable = viewModelErrorGet
                            ? AppCompatResources.getDrawable(helpIcon.getContext(), com.melberix.creativecenter.R.drawable.creative_ic_home_selected)
                            : AppCompatResources.getDrawable(helpIcon.getContext(), com.melberix.creativecenter.R.drawable.creative_ic_home);
                }
                else {
                    viewModelErrorDrawable = null;
                }
                // 0x150 covers completed; backIcon is enabled and shows the cloud-loading drawable
                // only when completed is true.
                if ((dirtyFlags & 0x150L) != 0) {
                        ObservableField<Boolean> ViewModelCompleted = null;
                        if (ViewModel != null) {
                            // read viewModel.completed
                            ViewModelCompleted = ViewModel.completed;
                        }
                        updateRegistration(4, ViewModelCompleted);

                        // read viewModel.completed.get()
                        viewModelCompletedGet = ViewDataBinding.safeUnbox(ViewModelCompleted != null ? ViewModelCompleted.get() : null);
                        if((dirtyFlags & 0x150L) != 0) {
                            if(viewModelCompletedGet) {
                                    dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x2000000L;
                            }
                        }

                    viewModelCompletedDrawable = viewModelCompletedGet
                            ? AppCompatResources.getDrawable(backIcon.getContext(), com.melberix.creativecenter.R.drawable.creative_ic_cloud_loading)
                            : AppCompatResources.getDrawable(backIcon.getContext(), com.melberix.creativecenter.R.drawable.creative_ic_cloud);
                }
                else {
                    viewModelCompletedDrawable = null;
                    viewModelCompletedGet = false;
                }
                // 0x160 covers loading; logoIcon shows cloud-loading while loading is true and
                // cloud otherwise.
                if ((dirtyFlags & 0x160L) != 0) {
                        ObservableField<Boolean> ViewModelLoading = null;
                        if (ViewModel != null) {
                            // read viewModel.loading
                            ViewModelLoading = ViewModel.loading;
                        }
                        updateRegistration(5, ViewModelLoading);

                        // read viewModel.loading.get()
                        boolean viewModelLoadingGet = ViewDataBinding.safeUnbox(ViewModelLoading != null ? ViewModelLoading.get() : null);
                        if((dirtyFlags & 0x160L) != 0) {
                            if(viewModelLoadingGet) {
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                            }
                        }

                    viewModelLoadingDrawable = AppCompatResources.getDrawable(logoIcon.getContext(), viewModelLoadingGet ? com.melberix.creativecenter.R.drawable.creative_ic_cloud_loading : com.melberix.creativecenter.R.drawable.creative_ic_cloud);
                }
        }
        else {
            // Defaults for a pass with no model-related bits; none reaches a view, because each
            // view update below checks a mask that did not match.
            viewModelErrorDrawable = null;
            viewModelEmptyDrawable = null;
            viewModelCompletedDrawable = null;
            viewModelSelectedIndexGet = null;
            viewModelCompletedGet = false;
            viewModelCanRetryNot = false;
            viewModelEmptyGet = false;
            viewModelSelectedIndexVisibility = View.VISIBLE;
        }
        boolean viewModelSelectedIndexIsZero;
        // Only when canRetry read false is selectedIndex read again; the field is re-registered
        // under id 2, and if it is null the earlier value, itself null, unboxes to 0.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.selectedIndex
                    ViewModelSelectedIndex = ViewModel.selectedIndex;
                }
                updateRegistration(2, ViewModelSelectedIndex);

                // read viewModel.selectedIndex.get() == 0
            viewModelSelectedIndexIsZero = ViewDataBinding.safeUnbox(ViewModelSelectedIndex != null ? ViewModelSelectedIndex.get() : viewModelSelectedIndexGet) == 0;
        }
        else {
            viewModelSelectedIndexIsZero = false;
        }
        int viewModelCanRetryVisibility;
        // moreIcon is VISIBLE only when canRetry is false and selectedIndex is 0: canRetry false
        // with index 1 gives INVISIBLE, and a null model gives false and 0, so VISIBLE.
        if ((dirtyFlags & 0x145L) != 0) {

                // read !viewModel.canRetry.get() && viewModel.selectedIndex.get() == 0
            if (!viewModelCanRetryNot) {
                // A true canRetry overrides the index check, leaving the icon INVISIBLE.
                viewModelSelectedIndexIsZero = false;
            }
            if ((dirtyFlags & 0x145L) != 0) {
                if (viewModelSelectedIndexIsZero) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            viewModelCanRetryVisibility = viewModelSelectedIndexIsZero ? View.VISIBLE : View.INVISIBLE;
        }
        else {
            viewModelCanRetryVisibility = View.VISIBLE;
        }
        // Listeners are attached only on passes carrying 0x100, i.e. after invalidateAll: logo 3,
        // back 5, home 6, profile 7, menu 8, more 1, help 4, notify 2.
        if ((dirtyFlags & 0x100L) != 0) {
            this.logoIcon.setOnClickListener(mCallback3);
            this.backIcon.setOnClickListener(mCallback5);
            this.homeIcon.setOnClickListener(mCallback6);
            this.profileIcon.setOnClickListener(mCallback7);
            this.menuIcon.setOnClickListener(mCallback8);
            this.moreIcon.setOnClickListener(mCallback1);
            this.helpIcon.setOnClickListener(mCallback4);
            this.notifyIcon.setOnClickListener(mCallback2);
        }
        // Each view is written only when its own mask matched, so a change to one field touches
        // only the views built from it.
        if ((dirtyFlags & 0x160L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.logoIcon, viewModelLoadingDrawable);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            this.backIcon.setEnabled(viewModelCompletedGet);
            ImageViewBindingAdapter.setImageDrawable(this.backIcon, viewModelCompletedDrawable);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.homeIcon.setEnabled(viewModelEmptyGet);
            ImageViewBindingAdapter.setImageDrawable(this.homeIcon, viewModelEmptyDrawable);
        }
        if ((dirtyFlags & 0x145L) != 0) {
            this.moreIcon.setVisibility(viewModelCanRetryVisibility);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.helpIcon, viewModelErrorDrawable);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.notifyIcon.setVisibility(viewModelSelectedIndexVisibility);
        }
    }
    /**
     * Model actions go through viewModel.listener and are skipped when the model or its listener
     * is null, checked at click time rather than at bind time.
     */
    @Override
    public final void onItemClick(int position, android.view.View clickedView) {
        // 1 moreIcon onRefresh, 2 notifyIcon sidebar refreshData, 3 logoIcon onCopy, 4 helpIcon
        // onEdit, 5 backIcon onReset, 6 homeIcon onSave, 7 profileIcon and 8 menuIcon both onUndo.
        switch(position) {
            case 7: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerUndo = ViewModel.listener;

                    if ((viewModelListenerUndo) != null) {
                        viewModelListenerUndo.onUndo();
                    }
                }
                break;
            }
            case 4: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerEdit = ViewModel.listener;

                    if ((viewModelListenerEdit) != null) {
                        viewModelListenerEdit.onEdit();
                    }
                }
                break;
            }
            case 3: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerCopy = ViewModel.listener;

                    if ((viewModelListenerCopy) != null) {
                        viewModelListenerCopy.onCopy();
                    }
                }
                break;
            }
            case 8: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerUndo = ViewModel.listener;

                    if ((viewModelListenerUndo) != null) {
                        viewModelListenerUndo.onUndo();
                    }
                }
                break;
            }
            case 5: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerReset = ViewModel.listener;

                    if ((viewModelListenerReset) != null) {
                        viewModelListenerReset.onReset();
                    }
                }
                break;
            }
            // The only action that uses the sidebar rather than the model; it does nothing while
            // setSideBar has not been given a value.
            case 2: {
                com.melberix.creativecenter.customview.CmSideBarForFragment SideBar = mSideBar;

                if ((SideBar) != null) {
                    SideBar.refreshData();
                }
                break;
            }
            case 1: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerReset = ViewModel.listener;

                    if ((viewModelListenerReset) != null) {
                        viewModelListenerReset.onRefresh();
                    }
                }
                break;
            }
            case 6: {
                com.melberix.creativecenter.viewmodel.EditStateModel ViewModel = mViewModel;

                if ((ViewModel) != null) {
                    EditStateModel.EditListener viewModelListenerSave = ViewModel.listener;

                    if ((viewModelListenerSave) != null) {
                        viewModelListenerSave.onSave();
                    }
                }
                break;
            }
            // Numbers outside 1 to 8 do nothing.
            default: {
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canRetry
        flag 1 (0x2L): viewModel.empty
        flag 2 (0x4L): viewModel.selectedIndex
        flag 3 (0x8L): viewModel.error
        flag 4 (0x10L): viewModel.completed
        flag 5 (0x20L): viewModel.loading
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): sideBar
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.selectedIndex.get() != 2
        flag 10 (0x400L): viewModel.selectedIndex.get() == 2
        flag 11 (0x800L): !viewModel.completed.get()
        flag 12 (0x1000L): viewModel.completed.get()
        flag 13 (0x2000L): share hidden
        flag 14 (0x4000L): share visible
        flag 15 (0x8000L): !viewModel.loading.get()
        flag 16 (0x10000L): viewModel.loading.get()
        flag 17 (0x20000L): !viewModel.error.get()
        flag 18 (0x40000L): viewModel.error.get()
        flag 19 (0x80000L): !viewModel.empty.get()
        flag 20 (0x100000L): viewModel.empty.get()
        flag 21 (0x200000L): viewModel.canRetry.get()
        flag 22 (0x400000L): !viewModel.canRetry.get()
        flag 23 (0x800000L): !viewModel.empty.get()
        flag 24 (0x1000000L): viewModel.empty.get()
        flag 25 (0x2000000L): !viewModel.completed.get()
        flag 26 (0x4000000L): viewModel.completed.get()
    flag mapping end*/
}
