/*
 * Implements ViewBinding by handing back one stored FrameLayout as its root, with no child view
 * fields and no factory methods.
 */
package com.melberix.toolssdk.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class FragmentImgSelBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
