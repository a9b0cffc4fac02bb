/*
 * Implements ViewBinding by handing back one stored SquareRelativeLayout as its root, with no
 * child view fields and no inflate or bind methods.
 */
package com.melberix.toolssdk.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melberix.toolssdk.image_selector.widget.SquareRelativeLayout;

@SuppressWarnings("all")
public final class ItemImgSelBinding implements ViewBinding {
  @NonNull
  private SquareRelativeLayout rootView;

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
