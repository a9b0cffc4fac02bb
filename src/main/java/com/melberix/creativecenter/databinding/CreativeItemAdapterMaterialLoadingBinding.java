/*
 * Abstract binding for a loading material item that holds six views handed in by a subclass and
 * one bindable selection flag. The constructor passes the binding component and local field count
 * on to ViewDataBinding and stores each view in a public final field. Only setSelected is left for
 * the subclass to implement.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class CreativeItemAdapterMaterialLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Bindable selection state, read by the subclass when it binds.
   */
  @Bindable
  protected Boolean mSelected;

  protected CreativeItemAdapterMaterialLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView icon,
      LottieAnimationView loadingView, ImageView imageView, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.loadingView = loadingView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * The subclass must store the value and mark it so the views are updated on the next binding
   * pass.
   */
  public abstract void setSelected(@Nullable Boolean selected);
}
