/*
 * Implements ViewBinding by handing back one stored LinearLayout as its root, with no child view
 * fields and no factory methods.
 */
package com.melberix.toolssdk.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ItemImgSelFolderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
