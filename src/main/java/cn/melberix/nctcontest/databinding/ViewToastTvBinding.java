/*
 * Exposes a LinearLayout as the ViewBinding root, returning the value held in its rootView field.
 */
package cn.melberix.nctcontest.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewToastTvBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
