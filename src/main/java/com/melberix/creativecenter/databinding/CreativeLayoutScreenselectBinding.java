/*
 * Declares the view references and the one bindable variable of the screen selection layout: two
 * constraint sections, three icons and a RecyclerView. All six views are passed in by a generated
 * subclass and kept in final fields that the constructor assigns once. The selection state
 * variable is held in a protected field, and setScreenSelect is left abstract, so the subclass
 * decides how a new state reaches the views.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class CreativeLayoutScreenselectBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topLayout;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
  @NonNull
  public final android.widget.ImageView clearIcon;
  @NonNull
  public final android.widget.ImageView searchIcon;
  @NonNull
  public final android.widget.ImageView filterIcon;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;
  // variables
  @Bindable
  protected com.melberix.creativecenter.viewmodel.SelectionState mScreenSelect;
  protected CreativeLayoutScreenselectBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.constraintlayout.widget.ConstraintLayout topLayout
    , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
    , android.widget.ImageView clearIcon
    , android.widget.ImageView searchIcon
    , android.widget.ImageView filterIcon
    , androidx.recyclerview.widget.RecyclerView list
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.filterIcon = filterIcon;
    this.list = list;
  }
  public abstract void setScreenSelect(@Nullable com.melberix.creativecenter.viewmodel.SelectionState ScreenSelect);
}
