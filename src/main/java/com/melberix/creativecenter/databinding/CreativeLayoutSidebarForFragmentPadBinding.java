/*
 * Declares an abstract binding that holds twelve views of a pad sidebar layout as public final
 * fields, plus two bindable variables, a CmSideBarForFragment and an EditStateModel. A concrete
 * subclass supplies the views and implements the setters for both variables. The constructor only
 * stores the views it is given and passes the component, the root and the observable-field count
 * to ViewDataBinding.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CmSideBarForFragment;
import com.melberix.creativecenter.customview.CmSwitchView;

public abstract class CreativeLayoutSidebarForFragmentPadBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoIcon;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView homeIcon;
    @NonNull
    public final ImageView profileIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final ConstraintLayout searchBar;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView notifyIcon;
    @NonNull
    public final CmSwitchView switchView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ConstraintLayout toolbarLayout;


    @Bindable
    protected CmSideBarForFragment mSideBar;

    @Bindable
    protected com.melberix.creativecenter.viewmodel.EditStateModel mViewModel;

    /**
     * Arguments are positional and their order differs from the field order. searchBar comes
     * fourth, toolbarLayout twelfth and contentFrame last, so a subclass must pass its views in
     * this parameter order.
     */
    protected CreativeLayoutSidebarForFragmentPadBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView logoIcon,
            ImageView backIcon,
            ImageView homeIcon,
            ConstraintLayout searchBar,
            ImageView profileIcon,
            ImageView menuIcon,
            ImageView moreIcon,
            ImageView helpIcon,
            ImageView notifyIcon,
            ConstraintLayout toolbarLayout,
            CmSwitchView switchView,
            FrameLayout contentFrame) {
        // _localFieldCount sizes ViewDataBinding's table of observable fields that the subclass
        // can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoIcon = logoIcon;
        this.backIcon = backIcon;
        this.homeIcon = homeIcon;
        this.profileIcon = profileIcon;
        this.menuIcon = menuIcon;
        this.helpIcon = helpIcon;
        this.searchBar = searchBar;
        this.moreIcon = moreIcon;
        this.notifyIcon = notifyIcon;
        this.switchView = switchView;
        this.contentFrame = contentFrame;
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setSideBar(@Nullable CmSideBarForFragment SideBar);

    public abstract void setViewModel(@Nullable com.melberix.creativecenter.viewmodel.EditStateModel ViewModel);
}
