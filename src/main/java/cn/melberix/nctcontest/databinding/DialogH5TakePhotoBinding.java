/*
 * Meets the ViewBinding contract with a LinearLayout root, which getRoot returns from the stored
 * field. It exposes no child views.
 */
package cn.melberix.nctcontest.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogH5TakePhotoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
