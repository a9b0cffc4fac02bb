/*
 * Exposes a ConstraintLayout as the root view that the ViewBinding interface requires, returning
 * whatever its rootView field holds.
 */
package cn.melberix.nctcontest.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewNemoLoadingBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
