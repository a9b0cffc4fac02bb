/*
 * Exposes a FrameLayout as the root of a ViewBinding; getRoot returns the rootLayout field and no
 * child views are held.
 */
package cn.melberix.nctcontest.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
