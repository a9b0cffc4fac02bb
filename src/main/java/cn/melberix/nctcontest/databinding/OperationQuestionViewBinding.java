/*
 * Implements ViewBinding with a plain View as root, returning the rootView field from getRoot.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OperationQuestionViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
