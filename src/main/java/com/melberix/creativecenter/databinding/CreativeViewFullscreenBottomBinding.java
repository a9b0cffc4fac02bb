/*
 * Declares the typed view fields and the four bindable variables (view model, bottom view, actor
 * and shown flag) of a layout's data binding. The constructor stores the eleven views passed in
 * and also assigns seven of them to a second field, so two names can refer to one view object.
 * Subclasses implement the abstract setters, through which callers supply the variables.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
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

public abstract class CreativeViewFullscreenBottomBinding extends ViewDataBinding {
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
   * Boxed Boolean, so it can be null until a value is set, unlike a primitive.
   */
  @Bindable
  protected Boolean mShown;

  /**
   * The same views under the names the binding implementation uses.
   */
  @NonNull
  public final ImageView ivExit;
  @NonNull
  public final ImageView ivFunc;
  @NonNull
  public final ImageView ivGrid;
  @NonNull
  public final ImageView ivReset;
  @NonNull
  public final ImageView ivRun;
  @NonNull
  public final TextView tvX;
  @NonNull
  public final TextView tvY;

  /**
   * The parameter order decides which view lands in which field, so callers must pass the views in
   * exactly this order.
   */
  protected CreativeViewFullscreenBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCopy, ImageView ivDelete, ImageView ivEdit,
      ImageView ivLock, ImageView ivVisible, LinearLayout llContainer, ImageView ivIcon,
      TextView tvTitle, TextView tvRotate, TextView tvScale, TextView tvOpacity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivLock = ivLock;
    this.ivVisible = ivVisible;
    this.llContainer = llContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvRotate = tvRotate;
    this.tvScale = tvScale;
    this.tvOpacity = tvOpacity;
    // ivExit and ivDelete, ivFunc and ivEdit, ivGrid and ivLock, ivReset and ivVisible, ivRun and
    // ivIcon, tvX and tvTitle, and tvY and tvOpacity are each one object, so a listener or change
    // set through either name shows on both.
    this.ivExit = ivDelete;
    this.ivFunc = ivEdit;
    this.ivGrid = ivLock;
    this.ivReset = ivVisible;
    this.ivRun = ivIcon;
    this.tvX = tvTitle;
    this.tvY = tvOpacity;
  }

  public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

  public abstract void setBottomView(@Nullable CmFullScreenBottomView bottomView);

  public abstract void setActor(@Nullable ActorVO actor);

  public abstract void setShown(@Nullable Boolean shown);
}
