/*
 * Declares the view fields of the main creative screen so subclasses can bind them and callers can
 * reach each view directly. The fields cover a keyboard disc, a side bar, a function bar, a
 * display role view, a debug view, a popup, frames, images, guidelines, a search input, a progress
 * bar and text and plain views. Two ViewStubProxy fields wrap stubs whose layouts are inflated
 * later, and one field holds the binding of an included layout. The constructor assigns every
 * field once from its arguments, so each reference is fixed for the binding's lifetime.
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
import com.melberix.creativecenter.customview.CmSideBar;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;

public abstract class CreativeActivityNewMainBinding extends ViewDataBinding {
  /**
   * A ViewStubProxy exposes its ViewStub until inflation. After inflation it gives access to the
   * inflated root view and, for a data-bound layout, its binding; before that those are not
   * available.
   */
  @NonNull
  public final ViewStubProxy stubPanel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CmKeyboardDiscView keyboardDiscView;

  /**
   * Same deferred inflation as stubPanel, for the side stub.
   */
  @NonNull
  public final ViewStubProxy stubSide;

  @NonNull
  public final CmHanshuBar functionBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding for the included waiting layout. Its views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final CreativeRnWaitingBinding rnWaitingBinding;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final CreateBlockAcotorPop blockActorPopup;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CreateDebugView debugView;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final CmSideBar sideBar;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CmDisplayRoleView displayRoleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed only as View, so it takes layout, visibility and background settings but no
   * widget-specific calls.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View backdropView;

  @NonNull
  public final View footerView;

  @NonNull
  public final FrameLayout frameFooter;

  /**
   * Subclasses must pass views in exactly this parameter order. ViewDataBinding receives the
   * component, the root and the number of observed local fields before any field is assigned.
   */
  protected CreativeActivityNewMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy stubPanel, Guideline guideline, CmKeyboardDiscView keyboardDiscView,
      ViewStubProxy stubSide, CmHanshuBar functionBar, ConstraintLayout rootLayout,
      CreativeRnWaitingBinding rnWaitingBinding, EditText searchInput,
      CreateBlockAcotorPop blockActorPopup, FrameLayout frameContainer, CreateDebugView debugView,
      FrameLayout frameOverlay, ImageView imageLeft, ImageView imageRight, ImageView imageTop,
      CmSideBar sideBar, Guideline guidelineStart, Guideline guidelineEnd, LinearLayout bottomBar,
      CmDisplayRoleView displayRoleView, ProgressBar progressBar, ConstraintLayout contentLayout,
      View dividerView, Guideline guidelineMiddle, TextView titleText, View backdropView,
      View footerView, FrameLayout frameFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stubPanel = stubPanel;
    this.guideline = guideline;
    this.keyboardDiscView = keyboardDiscView;
    this.stubSide = stubSide;
    this.functionBar = functionBar;
    this.rootLayout = rootLayout;
    this.rnWaitingBinding = rnWaitingBinding;
    this.searchInput = searchInput;
    this.blockActorPopup = blockActorPopup;
    this.frameContainer = frameContainer;
    this.debugView = debugView;
    this.frameOverlay = frameOverlay;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageTop = imageTop;
    this.sideBar = sideBar;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.bottomBar = bottomBar;
    this.displayRoleView = displayRoleView;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.guidelineMiddle = guidelineMiddle;
    this.titleText = titleText;
    this.backdropView = backdropView;
    this.footerView = footerView;
    this.frameFooter = frameFooter;
  }
}
