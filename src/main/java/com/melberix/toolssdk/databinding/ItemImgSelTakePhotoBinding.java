/*
 * Implements ViewBinding by handing back one stored SquareRelativeLayout as its root, the same
 * shape as the plain image cell binding, with no child view fields.
 */
package com.melberix.toolssdk.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melberix.toolssdk.image_selector.widget.SquareRelativeLayout;

@SuppressWarnings("all")
public final class ItemImgSelTakePhotoBinding implements ViewBinding {
  @NonNull
  private SquareRelativeLayout rootView;

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
