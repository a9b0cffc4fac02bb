/*
 * Implements ViewBinding for this screen layout, returning the ConstraintLayout stored in rootView
 * whenever getRoot is called by callers.
 */
package cn.melberix.nctcontest.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadCommonEmpHorizontalScreenBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
