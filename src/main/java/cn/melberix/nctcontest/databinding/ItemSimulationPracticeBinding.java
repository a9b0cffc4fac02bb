/*
 * Exposes a SimulationItemView as the root of a ViewBinding; getRoot returns the rootView field
 * and no other views are bound.
 */
package cn.melberix.nctcontest.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.module.reparation.view.SimulationItemView;

public final class ItemSimulationPracticeBinding implements ViewBinding {
  @NonNull
  private SimulationItemView rootView;

  @NonNull
  @Override
  public SimulationItemView getRoot() {
    return rootView;
  }
}
