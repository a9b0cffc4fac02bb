/*
 * Holds final references to the views of the prepare-exam screen: two ConstraintLayouts, a
 * background ImageView, a LoadView, a RecyclerView and a plain View. A subclass that has already
 * located the views assigns them once through the protected constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentPrepareExamBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final RecyclerView examList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  /**
   * Each argument is stored in the field of the same name, in the order given. _localFieldCount
   * goes to the base class, which tracks that many observable fields.
   */
  protected FragmentPrepareExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView backgroundImage, LoadView loadView,
      RecyclerView examList, ConstraintLayout contentLayout, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.loadView = loadView;
    this.examList = examList;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }
}
