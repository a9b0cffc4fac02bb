/*
 * Exposes a ConstraintLayout as the root of a ViewBinding, returned by getRoot, with no child
 * views held.
 */
package cn.melberix.nctcontest.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutControllerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
