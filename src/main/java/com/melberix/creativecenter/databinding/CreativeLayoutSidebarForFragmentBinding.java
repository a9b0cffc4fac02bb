/*
 * Abstract data-binding base for the phone side bar layout: the concrete binding supplies its
 * views as final public fields, including a CmSwitchView and a FrameLayout slot, and implements
 * setters for a SidebarViewModel and a CmSideBarForFragment.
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
import com.melberix.creativecenter.viewmodel.SidebarViewModel;

/**
 * Base binding of the editor's side bar on phones: the current actor's head, the screen and
 * run buttons, the mode switch and a frame for an attached view.
 */
public abstract class CreativeLayoutSidebarForFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ImageView headBadge;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView screenButton;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final ConstraintLayout sidebarLayout;

  @NonNull
  public final CmSwitchView vSwitch;

  @NonNull
  public final FrameLayout vipLayout;

  @Bindable
  protected SidebarViewModel mViewModel;

  @Bindable
  protected CmSideBarForFragment mSideBar;

  /**
   * Run once after inflation; each view reference is final afterwards.
   */
  protected CreativeLayoutSidebarForFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottom, ImageView headBadge, ImageView headImage, ImageView screenButton,
      ImageView toggleButton, ConstraintLayout sidebarLayout, CmSwitchView vSwitch, FrameLayout vipLayout) {
    // ViewDataBinding keeps the binding component, the root view and how many observable fields to
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.headBadge = headBadge;
    this.headImage = headImage;
    this.screenButton = screenButton;
    this.toggleButton = toggleButton;
    this.sidebarLayout = sidebarLayout;
    this.vSwitch = vSwitch;
    this.vipLayout = vipLayout;
  }

  /**
   * Either setter accepts null.
   */
  public abstract void setViewModel(@Nullable SidebarViewModel viewModel);

  public abstract void setSideBar(@Nullable CmSideBarForFragment sideBar);
}
