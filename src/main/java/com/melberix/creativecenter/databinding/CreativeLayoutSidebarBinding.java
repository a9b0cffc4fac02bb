/*
 * Declares the base binding for a sidebar toolbar layout, holding final references to thirteen
 * views and two bindable variables, a CmSideBar and an EditStateModel, which a concrete subclass
 * stores through the two abstract setters.
 */
package com.melberix.creativecenter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeLayoutSidebarBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backIcon;

    @NonNull
    public final android.widget.ImageView closeIcon;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.ImageView helpIcon;

    @NonNull
    public final android.widget.ImageView homeIcon;

    @NonNull
    public final android.widget.ImageView logoIcon;

    @NonNull
    public final android.widget.ImageView menuIcon;

    @NonNull
    public final android.widget.ImageView moreIcon;

    @NonNull
    public final android.widget.ImageView notifyIcon;

    @NonNull
    public final android.widget.ImageView profileIcon;

    @NonNull
    public final android.widget.ImageView searchIcon;

    @NonNull
    public final com.melberix.creativecenter.customview.CmSwitchView switchView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarLayout;

    @Bindable
    protected com.melberix.creativecenter.customview.CmSideBar mSideBar;

    @Bindable
    protected com.melberix.creativecenter.viewmodel.EditStateModel mViewModel;

    /**
     * Parameters run in a different order from the fields: divider comes after menuIcon,
     * toolbarLayout comes before switchView, and searchIcon comes last. Many parameters share the
     * ImageView type, so passing views in the wrong order still compiles.
     */
    protected CreativeLayoutSidebarBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , android.widget.ImageView closeIcon
        , android.widget.ImageView helpIcon
        , android.widget.ImageView homeIcon
        , android.widget.ImageView logoIcon
        , android.widget.ImageView menuIcon
        , android.view.View divider
        , android.widget.ImageView moreIcon
        , android.widget.ImageView notifyIcon
        , android.widget.ImageView profileIcon
        , androidx.constraintlayout.widget.ConstraintLayout toolbarLayout
        , com.melberix.creativecenter.customview.CmSwitchView switchView
        , android.widget.ImageView searchIcon
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.divider = divider;
        this.helpIcon = helpIcon;
        this.homeIcon = homeIcon;
        this.logoIcon = logoIcon;
        this.menuIcon = menuIcon;
        this.moreIcon = moreIcon;
        this.notifyIcon = notifyIcon;
        this.profileIcon = profileIcon;
        this.searchIcon = searchIcon;
        this.switchView = switchView;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Both setters accept null, as their annotations show.
     */
    public abstract void setSideBar(@Nullable com.melberix.creativecenter.customview.CmSideBar SideBar);

    public abstract void setViewModel(@Nullable com.melberix.creativecenter.viewmodel.EditStateModel ViewModel);
}
