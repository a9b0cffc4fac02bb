/*
 * Holds the views of the extension-categories screen as public final fields, so callers reach the
 * icon, the category item view, the title and the subtitle directly. The constructor passes the
 * binding component, root and local field count to ViewDataBinding, then stores each view it is
 * given.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CreativeExtensionCategoryItemView;

public abstract class CreativeActivityExtensionCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CreativeExtensionCategoryItemView categoryItemView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  protected CreativeActivityExtensionCategoriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView,
      CreativeExtensionCategoryItemView categoryItemView, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.categoryItemView = categoryItemView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
