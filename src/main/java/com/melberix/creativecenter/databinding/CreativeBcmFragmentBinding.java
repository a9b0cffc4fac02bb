/*
 * Declares the typed view fields for a creation fragment's layout, each final and set once by the
 * constructor from values its implementation subclass resolves out of the inflated tree. View
 * stubs are held as ViewStubProxy objects, so their inflated content and binding exist only after
 * inflation. The waiting screen comes in as its own nested binding. Field names do not always
 * follow the view ids, because the subclass decides which view each parameter receives.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.melberix.creativecenter.customview.CmDisplayRoleView;
import com.melberix.creativecenter.customview.CmHanshuBar;
import com.melberix.creativecenter.customview.CmKeyboardDiscView;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.customview.CreationRootLayout;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;

/**
 * Left abstract; the subclass supplies the binding methods, such as executeBindings, that
 * ViewDataBinding requires.
 */
public abstract class CreativeBcmFragmentBinding extends ViewDataBinding {
  /**
   * Receives the stub with id stub_panel; isInflated and getBinding tell whether its content
   * exists yet.
   */
  @NonNull
  public final ViewStubProxy stubTop;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final CmKeyboardDiscView keyboardDiscView;

  /**
   * Receives the stub with id stub_side.
   */
  @NonNull
  public final ViewStubProxy stubHanshu;

  @NonNull
  public final CmHanshuBar hanshuBar;

  /**
   * Receives the view with id root_layout_3, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout frameSecondary;

  /**
   * Holds the binding of the included waiting layout, not a view; the subclass forwards
   * invalidation, the lifecycle owner and execution to it.
   */
  @NonNull
  public final CreativeRnWaitingBinding rnWaitingBinding;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CreateBlockAcotorPop blockActorPop;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final CreateDebugView debugView;

  /**
   * Receives the view with id frame_overlay, while frameOverlay below receives frame_footer.
   */
  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final ViewStubProxy stubBottom;

  @NonNull
  public final ImageView imageLeft;

  /**
   * Receives the view with id image_right.
   */
  @NonNull
  public final ImageView imageMiddle;

  /**
   * Receives the view with id image_top.
   */
  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final ViewStubProxy stubMiddle;

  @NonNull
  public final Guideline guideMiddle;

  @NonNull
  public final ViewStubProxy stubEnd;

  @NonNull
  public final Guideline guideEndTop;

  @NonNull
  public final Guideline guideEndBottom;

  @NonNull
  public final LinearLayout linearLayoutBar;

  /**
   * Receives the view whose id is the ConstraintLayout library's middle.
   */
  @NonNull
  public final CmDisplayRoleView displayRoleView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The root of the tree, held in slot 0 of the subclass's array.
   */
  @NonNull
  public final CreationRootLayout rootLayout;

  /**
   * Receives divider_view, while viewDivider and viewDividerTwo receive backdrop_view and
   * footer_view.
   */
  @NonNull
  public final View viewSpacer;

  @NonNull
  public final Guideline guideTopEdge;

  @NonNull
  public final Guideline guideBottomEdge;

  @NonNull
  public final Guideline guideRightEdge;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerTwo;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ViewStubProxy stubOverlay;

  @NonNull
  public final ViewStubProxy stubPopup;

  /**
   * Parameter order is the contract with the subclass's super call: swapping two parameters of the
   * same type would still compile but bind the wrong view. _localFieldCount is the number of
   * observed fields the subclass tracks.
   */
  protected CreativeBcmFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy stubTop, FrameLayout frameContainer, ImageView imageIcon, Guideline guideTop,
      CmKeyboardDiscView keyboardDiscView, ViewStubProxy stubHanshu, CmHanshuBar hanshuBar,
      FrameLayout frameSecondary, CreativeRnWaitingBinding rnWaitingBinding, EditText editText,
      CreateBlockAcotorPop blockActorPop, FrameLayout frameLeft, CreateDebugView debugView,
      FrameLayout frameRight, ViewStubProxy stubBottom, ImageView imageLeft, ImageView imageMiddle,
      ImageView imageRight, Guideline guideLeft, ViewStubProxy stubMiddle, Guideline guideMiddle,
      ViewStubProxy stubEnd, Guideline guideEndTop, Guideline guideEndBottom,
      LinearLayout linearLayoutBar, CmDisplayRoleView displayRoleView, ProgressBar progressBar,
      CreationRootLayout rootLayout, View viewSpacer, Guideline guideTopEdge,
      Guideline guideBottomEdge, Guideline guideRightEdge, TextView textView, View viewDivider,
      View viewDividerTwo, FrameLayout frameOverlay, ViewStubProxy stubOverlay,
      ViewStubProxy stubPopup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stubTop = stubTop;
    this.frameContainer = frameContainer;
    this.imageIcon = imageIcon;
    this.guideTop = guideTop;
    this.keyboardDiscView = keyboardDiscView;
    this.stubHanshu = stubHanshu;
    this.hanshuBar = hanshuBar;
    this.frameSecondary = frameSecondary;
    this.rnWaitingBinding = rnWaitingBinding;
    this.editText = editText;
    this.blockActorPop = blockActorPop;
    this.frameLeft = frameLeft;
    this.debugView = debugView;
    this.frameRight = frameRight;
    this.stubBottom = stubBottom;
    this.imageLeft = imageLeft;
    this.imageMiddle = imageMiddle;
    this.imageRight = imageRight;
    this.guideLeft = guideLeft;
    this.stubMiddle = stubMiddle;
    this.guideMiddle = guideMiddle;
    this.stubEnd = stubEnd;
    this.guideEndTop = guideEndTop;
    this.guideEndBottom = guideEndBottom;
    this.linearLayoutBar = linearLayoutBar;
    this.displayRoleView = displayRoleView;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.viewSpacer = viewSpacer;
    this.guideTopEdge = guideTopEdge;
    this.guideBottomEdge = guideBottomEdge;
    this.guideRightEdge = guideRightEdge;
    this.textView = textView;
    this.viewDivider = viewDivider;
    this.viewDividerTwo = viewDividerTwo;
    this.frameOverlay = frameOverlay;
    this.stubOverlay = stubOverlay;
    this.stubPopup = stubPopup;
  }
}
