/*
 * Implements ViewBinding and holds only a root ConstraintLayout, which getRoot returns to callers.
 */
package cn.melberix.nctcontest.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SubAnswerLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
