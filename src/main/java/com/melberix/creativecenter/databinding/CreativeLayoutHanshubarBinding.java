/*
 * Holds the four action icons and their container for an action bar, together with its PopModel.
 * The concrete subclass binds the model's observable fields and listener to the icons' images, the
 * bar's visibility and the icons' clicks.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.viewmodel.PopModel;

public abstract class CreativeLayoutHanshubarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final FrameLayout barLayout;

  /**
   * Null is allowed; the subclass then shows the default images, hides the bar and ignores clicks.
   */
  @Bindable
  protected PopModel viewModel;

  protected CreativeLayoutHanshubarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView likeIcon, ImageView shareIcon, ImageView deleteIcon,
      ImageView editIcon, FrameLayout barLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.barLayout = barLayout;
  }

  public abstract void setViewModel(@Nullable PopModel viewModel);

  /**
   * Returns the last model passed to setViewModel, or null if none was set.
   */
  @Nullable
  public PopModel getViewModel() {
    return viewModel;
  }
}
