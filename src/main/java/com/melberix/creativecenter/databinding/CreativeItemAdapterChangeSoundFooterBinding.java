/*
 * Declares the two views and two bindable Boolean values of a sound-change list footer; the
 * implementation subclass turns highlighted into the root layout's background.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeItemAdapterChangeSoundFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected Boolean highlighted;

  @Bindable
  protected Boolean active;

  protected CreativeItemAdapterChangeSoundFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
  }

  /**
   * Only highlighted has an abstract setter here; active is set through the subclass's setActive.
   */
  public abstract void setHighlighted(@Nullable Boolean highlighted);
}
