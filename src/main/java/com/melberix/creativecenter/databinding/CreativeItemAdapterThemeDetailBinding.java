/*
 * Abstract binding for a theme detail item that holds a container, an image view and a title view,
 * plus a bindable theme detail and selection flag. The constructor hands the binding component and
 * local field count to ViewDataBinding and stores the three views in public final fields.
 * Subclasses implement setTheme and setSelected to store the values and bind them to these views.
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

import com.melberix.creativestore.bean.ThemeMaterialDetail;

public abstract class CreativeItemAdapterThemeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * Theme detail that subclasses read when binding the image and title.
   */
  @Bindable
  protected ThemeMaterialDetail mTheme;

  /**
   * Selection state, set through the abstract setSelected.
   */
  @Bindable
  protected Boolean mSelected;

  protected CreativeItemAdapterThemeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView imageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  /**
   * The subclass stores the theme and arranges for the views to refresh.
   */
  public abstract void setTheme(@Nullable ThemeMaterialDetail Theme);

  public abstract void setSelected(@Nullable Boolean Selected);
}
