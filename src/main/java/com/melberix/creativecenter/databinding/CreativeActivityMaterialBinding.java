/*
 * Abstract data-binding base for the material library layout: the concrete binding passes in the
 * inflated views once, they stay in final public fields for callers, and it implements the setters
 * of the two layout variables, type and enabled.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding of the material library screen: the action bar, the tip panel, the category and
 * material lists and the title texts; the material type and tablet flag drive its looks.
 */
public abstract class CreativeActivityMaterialBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  /**
   * A Guideline, so it positions other views without drawing anything itself.
   */
  @NonNull
  public final Guideline mboundView1;

  @NonNull
  public final RecyclerView recyclerAssets;

  @NonNull
  public final RecyclerView recyclerScenes;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleDetail;

  @NonNull
  public final TextView textType;

  @Bindable
  protected Integer mType;

  @Bindable
  protected Boolean mEnabled;

  /**
   * Run by the concrete binding after inflation; the views are fixed here, since every field is
   * final.
   */
  protected CreativeActivityMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionbar, ConstraintLayout panelLayout, ImageView imageLeft, ImageView imageRight,
      Guideline mboundView1, RecyclerView recyclerAssets, RecyclerView recyclerScenes, TextView textTitle,
      TextView textTitleDetail, TextView textType) {
    // _localFieldCount tells ViewDataBinding how many observable variables to track; _root is the
    // layout's root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.panelLayout = panelLayout;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.mboundView1 = mboundView1;
    this.recyclerAssets = recyclerAssets;
    this.recyclerScenes = recyclerScenes;
    this.textTitle = textTitle;
    this.textTitleDetail = textTitleDetail;
    this.textType = textType;
  }

  /**
   * Both setters accept null.
   */
  public abstract void setType(@Nullable Integer type);

  public abstract void setEnabled(@Nullable Boolean enabled);
}
