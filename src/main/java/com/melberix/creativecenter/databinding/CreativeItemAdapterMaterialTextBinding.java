/*
 * Abstract binding for a single-TextView material item with a bindable name and selection flag;
 * subclasses implement the two setters and decide how each value reaches the view.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeItemAdapterMaterialTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Text for the view, applied by the subclass.
   */
  @Bindable
  protected String mName;

  /**
   * Selection state, which the subclass turns into a top margin.
   */
  @Bindable
  protected Boolean mSelected;

  protected CreativeItemAdapterMaterialTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setName(@Nullable String name);

  public abstract void setSelected(@Nullable Boolean selected);
}
