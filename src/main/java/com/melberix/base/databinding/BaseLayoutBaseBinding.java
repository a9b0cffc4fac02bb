/*
 * View binding whose only member is the root LoadLayout, the loading-state container, returned by
 * getRoot as ViewBinding requires.
 */
package com.melberix.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melberix.base.ui.loadlayout.LoadLayout;

public final class BaseLayoutBaseBinding implements ViewBinding {

  @NonNull
  private LoadLayout rootView;

  @Override
  @NonNull
  public LoadLayout getRoot() {
    return this.rootView;
  }
}
