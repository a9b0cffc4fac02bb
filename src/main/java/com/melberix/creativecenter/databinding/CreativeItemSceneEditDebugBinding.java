/*
 * Declares the title, content frame and divider of the debug variant of a scene row, plus a
 * nullable selected flag that the concrete subclass maps to sizes.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeItemSceneEditDebugBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  /**
   * Stays null until setSelected is called; the subclass reads null as false.
   */
  @Bindable
  protected Boolean selected;

  protected CreativeItemSceneEditDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, FrameLayout contentFrame, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.divider = divider;
  }

  public abstract void setSelected(@Nullable Boolean selected);
}
