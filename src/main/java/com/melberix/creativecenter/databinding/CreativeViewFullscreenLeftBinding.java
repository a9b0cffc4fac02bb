/*
 * Declares the typed view fields and the same four bindable variables as the fullscreen bottom
 * binding, for a layout that adds a frame container and a divider. The constructor stores the
 * thirteen views passed in and assigns seven of them to a second field each, so those names share
 * one view object. Subclasses implement the abstract setters, through which callers supply the
 * variables.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CmFullScreenBottomView;
import com.melberix.creativecenter.viewmodel.ToolbarViewModel;
import com.melberix.creativestore.bean.ActorVO;

public abstract class CreativeViewFullscreenLeftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivVisible;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRotate;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final TextView tvOpacity;

  @Bindable
  protected ToolbarViewModel mViewModel;

  @Bindable
  protected CmFullScreenBottomView mBottomView;

  @Bindable
  protected ActorVO mActor;

  /**
   * Boxed Boolean, so it can be null until a value is set.
   */
  @Bindable
  protected Boolean mShown;

  /**
   * The same views under the names the binding implementation uses.
   */
  @NonNull
  public final FrameLayout mboundView1;
  @NonNull
  public final LinearLayout mboundView8;
  @NonNull
  public final ImageView view3;
  @NonNull
  public final TextView view31;
  @NonNull
  public final TextView view32;
  @NonNull
  public final TextView view35;
  @NonNull
  public final TextView view36;

  /**
   * The parameter order decides which view lands in which field, so callers must pass the views in
   * exactly this order.
   */
  protected CreativeViewFullscreenLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCopy, ImageView ivDelete, ImageView ivEdit,
      ImageView ivLock, ImageView ivVisible, FrameLayout flContainer, View divider,
      LinearLayout llContainer, ImageView ivIcon, TextView tvTitle, TextView tvRotate,
      TextView tvScale, TextView tvOpacity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivLock = ivLock;
    this.ivVisible = ivVisible;
    this.flContainer = flContainer;
    this.divider = divider;
    this.llContainer = llContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvRotate = tvRotate;
    this.tvScale = tvScale;
    this.tvOpacity = tvOpacity;
    // mboundView1 is flContainer, mboundView8 is llContainer, view3 is ivIcon, and view31, view32,
    // view35 and view36 are tvTitle, tvRotate, tvScale and tvOpacity; each pair is one object.
    this.mboundView1 = flContainer;
    this.mboundView8 = llContainer;
    this.view3 = ivIcon;
    this.view31 = tvTitle;
    this.view32 = tvRotate;
    this.view35 = tvScale;
    this.view36 = tvOpacity;
  }

  /**
   * Takes the same CmFullScreenBottomView type as the bottom binding, so one object of that type
   * can be passed to both.
   */
  public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

  public abstract void setBottomView(@Nullable CmFullScreenBottomView bottomView);

  public abstract void setActor(@Nullable ActorVO actor);

  public abstract void setShown(@Nullable Boolean shown);
}
