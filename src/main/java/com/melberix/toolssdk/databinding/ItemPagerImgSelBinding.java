/*
 * Implements ViewBinding by handing back one stored RelativeLayout as its root, with no child view
 * fields and no factory methods.
 */
package com.melberix.toolssdk.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ItemPagerImgSelBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
