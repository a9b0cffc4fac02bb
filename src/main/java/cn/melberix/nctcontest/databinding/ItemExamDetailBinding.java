/*
 * Declares the views that a data-binding subclass fills in: a ConstraintLayout root, one ImageView
 * and three FontTextViews. The constructor first hands the binding component, the root view and
 * the local field count to ViewDataBinding. It then stores each view in a final field that does
 * not change after construction.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;

public abstract class ItemExamDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView contentText;

  @NonNull
  public final FontTextView timeText;

  protected ItemExamDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, FontTextView titleText,
      FontTextView contentText, FontTextView timeText) {
    // ViewDataBinding must receive the root and the field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.timeText = timeText;
  }
}
