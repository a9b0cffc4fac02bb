/*
 * Implements ViewBinding with a ConstraintLayout root, which getRoot returns directly from the
 * private rootView field each call.
 */
package cn.melberix.nctcontest.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadCommonLoadBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
