/*
 * Declares the title, content frame and divider views of a scene row in an edit list, together
 * with a nullable selected flag; the concrete subclass turns that flag into sizes when it rebinds.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeItemSceneEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  /**
   * Null is allowed, and the subclass treats it like false when it unboxes the value.
   */
  @Bindable
  protected Boolean selected;

  protected CreativeItemSceneEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, FrameLayout contentFrame, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.divider = divider;
  }

  public abstract void setSelected(@Nullable Boolean selected);
}
