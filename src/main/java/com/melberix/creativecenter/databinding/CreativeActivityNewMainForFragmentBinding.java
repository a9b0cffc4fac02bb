/*
 * Holds the view references for the fragment variant of the main layout: 32 public final fields,
 * each set exactly once by the protected constructor. The generated Impl subclass supplies the
 * arguments from its mapBindings slot array. The class itself has no binding logic; dirty tracking
 * and rebinding belong to the subclass. Two fields are ViewStubProxy wrappers and one is the
 * binding of the included creative_rn_waiting layout, so those three are not plain views.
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
import com.melberix.creativecenter.customview.CmSideBarForFragment;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;

public abstract class CreativeActivityNewMainForFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aiImageView;

  /**
   * Wraps the ViewStub with id stub_panel (slot 7). Its view and binding exist only after the stub
   * has been inflated.
   */
  @NonNull
  public final ViewStubProxy debugViewStub;

  @NonNull
  public final ImageView documentImageView;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final Guideline guidelineA;

  @NonNull
  public final CmKeyboardDiscView keyboardDiscView;

  /**
   * Wraps the ViewStub with id stub_side (slot 10); the same inflate-before-use rule applies.
   */
  @NonNull
  public final ViewStubProxy sideBarStub;

  @NonNull
  public final CmHanshuBar hanshuBar;

  /**
   * Filled from the view with id root_layout_3, which is not the layout root; the root is
   * constraintLayout.
   */
  @NonNull
  public final ConstraintLayout keyboardLayout;

  /**
   * A binding object rather than a view. The Impl registers it as contained and forwards
   * invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final CreativeRnWaitingBinding rnWaitingBinding;

  /**
   * Filled from the view with id search_input (slot 2).
   */
  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final CreateBlockAcotorPop blockActorPop;

  /**
   * Filled from frame_container, whereas middlePanel comes from frame_overlay and rightPanel from
   * frame_footer.
   */
  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final CreateDebugView debugView;

  @NonNull
  public final FrameLayout middlePanel;

  @NonNull
  public final FrameLayout middlePanelMaskView;

  @NonNull
  public final ImageView openAsrImageView;

  @NonNull
  public final ImageView rightSwitchImageView;

  @NonNull
  public final ImageView screenBackButton;

  /**
   * Filled from the view whose id is the ConstraintLayout library's R.id.left; displayRoleView
   * uses that library's R.id.middle in the same way.
   */
  @NonNull
  public final CmSideBarForFragment sideBar;

  @NonNull
  public final LinearLayout sideBarPanel;

  @NonNull
  public final CmDisplayRoleView displayRoleView;

  /**
   * Filled from divider_view_2, whereas the later divider field comes from divider_view.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView smartImageView;

  /**
   * The layout root in slot 0; the Impl clears its tag after mapping.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineW;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View viewA;

  @NonNull
  public final View viewzRightPanelA;

  @NonNull
  public final FrameLayout rightPanel;

  /**
   * Fields follow this parameter order, and the Impl's argument list must match it. Swapping two
   * parameters of the same type, such as two ImageViews, would still compile but would put the
   * wrong views into the fields. _localFieldCount sizes ViewDataBinding's observer table; the Impl
   * passes 1.
   */
  protected CreativeActivityNewMainForFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView aiImageView, ViewStubProxy debugViewStub,
      ImageView documentImageView, ImageView downloadImageView, Guideline guidelineA,
      CmKeyboardDiscView keyboardDiscView, ViewStubProxy sideBarStub, CmHanshuBar hanshuBar,
      ConstraintLayout keyboardLayout, CreativeRnWaitingBinding rnWaitingBinding, EditText codeEditText,
      CreateBlockAcotorPop blockActorPop, FrameLayout leftPanel, CreateDebugView debugView,
      FrameLayout middlePanel, FrameLayout middlePanelMaskView, ImageView openAsrImageView,
      ImageView rightSwitchImageView, ImageView screenBackButton,
      CmSideBarForFragment sideBar, LinearLayout sideBarPanel, CmDisplayRoleView displayRoleView,
      View dividerView, ProgressBar loadingProgress, ImageView smartImageView,
      ConstraintLayout constraintLayout, View divider, Guideline guidelineW, TextView titleText,
      View viewA, View viewzRightPanelA, FrameLayout rightPanel) {
    // Java requires the superclass to be set up before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiImageView = aiImageView;
    this.debugViewStub = debugViewStub;
    this.documentImageView = documentImageView;
    this.downloadImageView = downloadImageView;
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
    this.middlePanelMaskView = middlePanelMaskView;
    this.openAsrImageView = openAsrImageView;
    this.rightSwitchImageView = rightSwitchImageView;
    this.screenBackButton = screenBackButton;
    this.sideBar = sideBar;
    this.sideBarPanel = sideBarPanel;
    this.displayRoleView = displayRoleView;
    this.dividerView = dividerView;
    this.loadingProgress = loadingProgress;
    this.smartImageView = smartImageView;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.guidelineW = guidelineW;
    this.titleText = titleText;
    this.viewA = viewA;
    this.viewzRightPanelA = viewzRightPanelA;
    this.rightPanel = rightPanel;
  }
}
