/*
 * Binds a sidebar panel. The SidebarViewModel's observable status decides whether the screen and
 * toggle buttons are shown, and four click listeners forward taps to the view model's callback or
 * to the CmSideBarForFragment. Setters and the status observer OR bits into dirtyFlags under the
 * object lock and request a rebind. executeBindings takes and clears those bits, re-registers the
 * status field, updates visibilities, and on a full rebind attaches the listeners.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.customview.CmSideBarForFragment;
import com.melberix.creativecenter.customview.CmSwitchView;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.viewmodel.SidebarViewModel;

public class CreativeLayoutSidebarForFragmentBindingImpl extends CreativeLayoutSidebarForFragmentBinding implements ItemClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // These views carry no binding tag, so they are located by id into slots 5, 6 and 7 of the
        // bindings array.
        sViewIds.put(com.melberix.creativecenter.R.id.btVip, 5);
        sViewIds.put(R.id.bottom, 6);
        sViewIds.put(com.melberix.creativecenter.R.id.vSwitch, 7);
    }

    /**
     * Dirty bits: 0x1 means the status field changed, 0x2 the view model was set, 0x4 the side bar
     * was set, and 0x8 means a full rebind.
     */
    private long dirtyFlags = -1L;

    public CreativeLayoutSidebarForFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewIds));
    }

    private CreativeLayoutSidebarForFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observable local fields, which here is only the
        // status field.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[6], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (CmSwitchView) bindings[7], (FrameLayout) bindings[5]);
        this.headImage.setTag(null);
        this.headBadge.setTag(null);
        this.screenButton.setTag(null);
        this.toggleButton.setTag(null);
        this.sidebarLayout.setTag(null);
        setRootTag(root);
        // Listener ids match onItemClick: 1 toggleButton, 2 screenButton, 3 headImage, 4
        // headBadge.
        mCallback4 = new ItemClickListener(this, 4);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x8 alone is enough, because both masks tested in executeBindings include
            // it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SidebarViewModel) variable);
        } else if (BR.sideBar == variableId) {
            setSideBar((CmSideBarForFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SidebarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setSideBar(@Nullable CmSideBarForFragment SideBar) {
        // The side bar is used only at click time. Its 0x4 bit appears in no mask, so setting it
        // starts a pass that changes no view.
        this.mSideBar = SideBar;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.sideBar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is only ever registered with the view model's status field, which is why
                // this cast to ObservableField<Integer> matches.
                return onStatusChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<Integer> Status, int fieldId) {
        // Only the whole-field notification sets 0x1; any other property id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SidebarViewModel viewModel = this.mViewModel;
        Integer statusGet = null;
        ObservableField<Integer> status = null;
        int screenVisibility = 0;
        int toggleVisibility = 0;
        // 0xb covers full, viewModel and status, so replacing the view model re-reads its status.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                status = viewModel.status;
            }
            // Registers again on each pass so the observer follows whichever status field the
            // current view model holds.
            updateRegistration(0, status);


            if (status != null) {
                statusGet = status.get();
            }
            // safeUnbox turns a null value into 0, so a missing view model or an unset status is
            // treated as status 0.
            int statusValue = ViewDataBinding.safeUnbox(statusGet);


            boolean statusIsFirst = statusValue == 0;
            boolean statusIsThird = statusValue == 2;
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= (statusIsFirst) ? 0x20L : 0x10L ;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= (statusIsThird) ? 0x80L : 0x40L ;
            }
            // Trace: status 0 shows both buttons; status 1 hides the screen button and shows the
            // toggle; status 2 hides both.
            screenVisibility = (statusIsFirst) ? View.VISIBLE : View.GONE;
            toggleVisibility = (statusIsThird) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.screenButton.setVisibility(screenVisibility);
            this.toggleButton.setVisibility(toggleVisibility);
        }
        // The listeners depend on no data, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.headImage.setOnClickListener(mCallback3);
            this.headBadge.setOnClickListener(mCallback4);
            this.screenButton.setOnClickListener(mCallback2);
            this.toggleButton.setOnClickListener(mCallback1);
        }
    }
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    @Override
    public final void onItemClick(int callbackId, View callbackArg_0) {
        switch (callbackId) {
            case 1: {
                // The side bar is read at tap time. If it is null, the tap does nothing.
                CmSideBarForFragment sideBar = this.mSideBar;
                boolean notNull = false;


                notNull = sideBar != null;
                if (notNull) {


                    sideBar.refreshData();
                }
                break;
            }
            case 2: {
                boolean notNull = false;
                SidebarViewModel viewModel = this.mViewModel;
                SidebarViewModel.SidebarCallback viewModelCallback = null;


                // Both the view model and its callback are checked at tap time, and the tap is
                // ignored if either is null.
                notNull = viewModel != null;
                if (notNull) {

                    viewModelCallback = viewModel.callback;

                    notNull = viewModelCallback != null;
                    if (notNull) {


                        viewModelCallback.clickScreen();
                    }
                }
                break;
            }
            case 3: {
                SidebarViewModel.SidebarCallback viewModelCallback = null;
                boolean notNull = false;
                SidebarViewModel viewModel = this.mViewModel;


                notNull = viewModel != null;
                if (notNull) {

                    viewModelCallback = viewModel.callback;

                    notNull = viewModelCallback != null;
                    if (notNull) {


                        viewModelCallback.clickHead();
                    }
                }
                break;
            }
            // The head badge calls the same clickHead as the head image.
            case 4: {
                boolean notNull = false;
                SidebarViewModel viewModel = this.mViewModel;
                SidebarViewModel.SidebarCallback viewModelCallback = null;


                notNull = viewModel != null;
                if (notNull) {

                    viewModelCallback = viewModel.callback;

                    notNull = viewModelCallback != null;
                    if (notNull) {


                        viewModelCallback.clickHead();
                    }
                }
                break;
            }
        }
    }

}
