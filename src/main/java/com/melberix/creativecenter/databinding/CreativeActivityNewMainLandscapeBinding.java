/*
 * Holds the view references for the landscape variant of the main layout: 34 public final fields,
 * each assigned once by the protected constructor after it passes the binding component, root and
 * local field count to ViewDataBinding. Dirty tracking and rebinding are left to a subclass.
 * Compared with the fragment variant, it adds zoom, fullscreen, stage-dashboard and screen-select
 * views and a CreationRootLayout, declares eight Guidelines, and uses CmSideBar instead of
 * CmSideBarForFragment. It has no AI, smart, document or download image views and no middle-panel
 * mask.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.melberix.creativecenter.customview.CmDisplayRoleView;
import com.melberix.creativecenter.customview.CmHanshuBar;
import com.melberix.creativecenter.customview.CmKeyboardDiscView;
import com.melberix.creativecenter.customview.CmScreenSelectView;
import com.melberix.creativecenter.customview.CmSideBar;
import com.melberix.creativecenter.customview.CmStageDashboardView;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.customview.CreationRootLayout;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;

public abstract class CreativeActivityNewMainLandscapeBinding extends ViewDataBinding {
  /**
   * Wraps a ViewStub; the stub's view and binding can be reached through it only after inflation,
   * so callers must not assume either exists.
   */
  @NonNull
  public final ViewStubProxy topStubProxy;

  @NonNull
  public final Guideline guidelineA;

  @NonNull
  public final CmKeyboardDiscView keyboardDiscView;

  /**
   * A second stub wrapper, under the same inflate-before-use rule as topStubProxy.
   */
  @NonNull
  public final ViewStubProxy sideBarStub;

  @NonNull
  public final CmHanshuBar hanshuBar;

  @NonNull
  public final ConstraintLayout keyboardLayout;

  /**
   * The binding of the included creative_rn_waiting layout, not a view; its views are reached
   * through this object.
   */
  @NonNull
  public final CreativeRnWaitingBinding rnWaitingBinding;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final CreateBlockAcotorPop blockActorPop;

  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final CreateDebugView debugView;

  @NonNull
  public final FrameLayout middlePanel;

  /**
   * The zoom-in, zoom-out and fullscreen buttons appear only in this variant among the bindings
   * shown.
   */
  @NonNull
  public final ImageView zoomInButton;

  @NonNull
  public final ImageView zoomOutButton;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final Guideline guidelineB;

  /**
   * A CmSideBar here, while the fragment binding's sideBar is a CmSideBarForFragment, so code that
   * handles both cannot treat the two fields as one type.
   */
  @NonNull
  public final CmSideBar sideBar;

  @NonNull
  public final Guideline guidelineD;

  @NonNull
  public final Guideline guidelineW;

  @NonNull
  public final Guideline guidelineY;

  @NonNull
  public final LinearLayout sideBarPanel;

  @NonNull
  public final CmDisplayRoleView displayRoleView;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Typed as the custom CreationRootLayout, so callers can use its own methods without a cast.
   */
  @NonNull
  public final CreationRootLayout creationRootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineZ;

  @NonNull
  public final Guideline guidelineZVertical;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View viewA;

  @NonNull
  public final View viewzRightPanelA;

  @NonNull
  public final FrameLayout rightPanel;

  /**
   * Along with screenSelectView, present only in this variant, so shared code that works on
   * several main-layout bindings must know it holds this one before using them.
   */
  @NonNull
  public final CmStageDashboardView stageDashboardView;

  @NonNull
  public final CmScreenSelectView screenSelectView;

  /**
   * Fields mirror this parameter order, and a subclass must pass views in exactly this order. Many
   * parameters share a type (eight Guidelines, three Views, three ImageViews), so swapping two of
   * the same type would compile and silently mix up the fields.
   */
  protected CreativeActivityNewMainLandscapeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy topStubProxy, Guideline guidelineA,
      CmKeyboardDiscView keyboardDiscView, ViewStubProxy sideBarStub, CmHanshuBar hanshuBar,
      ConstraintLayout keyboardLayout, CreativeRnWaitingBinding rnWaitingBinding,
      EditText codeEditText, CreateBlockAcotorPop blockActorPop, FrameLayout leftPanel,
      CreateDebugView debugView, FrameLayout middlePanel, ImageView zoomInButton,
      ImageView zoomOutButton, ImageView fullscreenButton, Guideline guidelineB, CmSideBar sideBar,
      Guideline guidelineD, Guideline guidelineW, Guideline guidelineY, LinearLayout sideBarPanel,
      CmDisplayRoleView displayRoleView, ProgressBar loadingProgress,
      CreationRootLayout creationRootLayout, View divider, Guideline guideline,
      Guideline guidelineZ, Guideline guidelineZVertical, TextView titleText, View viewA,
      View viewzRightPanelA, FrameLayout rightPanel, CmStageDashboardView stageDashboardView,
      CmScreenSelectView screenSelectView) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; this class does not use
    // it itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.topStubProxy = topStubProxy;
    this.guidelineA = guidelineA;
    this.keyboardDiscView = keyboardDiscView;
    this.sideBarStub = sideBarStub;
    this.hanshuBar = hanshuBar;
    this.keyboardLayout = keyboardLayout;
    this.rnWaitingBinding = rnWaitingBinding;
    this.codeEditText = codeEditText;
    this.blockActorPop = blockActorPop;
    this.leftPanel = leftPanel;
    this.debugView = debugView;
    this.middlePanel = middlePanel;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.fullscreenButton = fullscreenButton;
    this.guidelineB = guidelineB;
    this.sideBar = sideBar;
    this.guidelineD = guidelineD;
    this.guidelineW = guidelineW;
    this.guidelineY = guidelineY;
    this.sideBarPanel = sideBarPanel;
    this.displayRoleView = displayRoleView;
    this.loadingProgress = loadingProgress;
    this.creationRootLayout = creationRootLayout;
    this.divider = divider;
    this.guideline = guideline;
    this.guidelineZ = guidelineZ;
    this.guidelineZVertical = guidelineZVertical;
    this.titleText = titleText;
    this.viewA = viewA;
    this.viewzRightPanelA = viewzRightPanelA;
    this.rightPanel = rightPanel;
    this.stageDashboardView = stageDashboardView;
    this.screenSelectView = screenSelectView;
  }
}
