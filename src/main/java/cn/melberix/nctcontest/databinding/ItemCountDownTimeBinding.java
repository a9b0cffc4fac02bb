/*
 * Declares the views that a data-binding subclass fills in: a ConstraintLayout root, one ImageView
 * and three FontTextViews. The constructor passes the binding component, the root view and the
 * local field count on to ViewDataBinding. It then stores each view in a final field that does not
 * change afterwards.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;

public abstract class ItemCountDownTimeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FontTextView valueText;

  @NonNull
  public final FontTextView unitText;

  @NonNull
  public final FontTextView labelText;

  protected ItemCountDownTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, FontTextView valueText,
      FontTextView unitText, FontTextView labelText) {
    // The superclass constructor must run first, so the fields are set only after ViewDataBinding
    // has taken the root and the field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelText = labelText;
  }
}
