/*
 * Wraps a screen whose root view is a ConstraintLayout and exposes only that root, through
 * getRoot.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private ActivityAlbumBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a ConstraintLayout. No child
    // views are looked up.
    return new ActivityAlbumBinding((ConstraintLayout) rootView);
  }
}
