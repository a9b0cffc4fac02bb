/*
 * Abstract data-binding base for one row of the style list: the concrete binding hands over the
 * row's views once as final public fields and implements the setter of its single night variable.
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

/**
 * Base binding of one style in the style list: its picture, number and the copy, edit and delete
 * buttons; night switches the selected look.
 */
public abstract class CreativeItemAdapterChangeStyleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView styleImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final ConstraintLayout selectedFrame;

  @Bindable
  protected Boolean night;

  /**
   * Run once the row is inflated; callers then reach the buttons and the selected frame through
   * these fields.
   */
  protected CreativeItemAdapterChangeStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView deleteButton, ImageView copyButton, ImageView editButton,
      ImageView styleImage, TextView text, ConstraintLayout selectedFrame) {
    // Passes the binding component, the row's root and its observable-field count to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.deleteButton = deleteButton;
    this.copyButton = copyButton;
    this.editButton = editButton;
    this.styleImage = styleImage;
    this.text = text;
    this.selectedFrame = selectedFrame;
  }

  /**
   * Null is accepted as well as true and false.
   */
  public abstract void setNight(@Nullable Boolean night);
}
