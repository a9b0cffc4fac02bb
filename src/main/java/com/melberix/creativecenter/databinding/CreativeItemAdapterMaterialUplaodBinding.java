/*
 * Abstract binding for an upload material item that holds an image view, a name text and a status
 * text, plus a bindable upload entry and selection flag. The constructor passes the binding
 * arguments to ViewDataBinding and stores the three views. Only setItem is declared here for
 * subclasses to implement.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.bean.MediaUploadInfo;

public abstract class CreativeItemAdapterMaterialUplaodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  /**
   * Upload entry read by the subclass when binding the name text.
   */
  @Bindable
  protected MediaUploadInfo mItem;

  /**
   * Selection flag, declared here with no abstract setter.
   */
  @Bindable
  protected Boolean mSelected;

  protected CreativeItemAdapterMaterialUplaodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView nameText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  /**
   * The subclass must store the entry and request a rebind so the name text is updated.
   */
  public abstract void setItem(@Nullable MediaUploadInfo Item);
}
