/*
 * Holds the six views of its layout as final public fields. Each is set once in the constructor
 * from the view the subclass casts out of its mapped array, so callers reach the views without
 * findViewById.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityExamCompleteBindingImpl binds, for the code that works with them. */
public abstract class ActivityExamCompleteBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btHome;

  @NonNull
  public final android.widget.TextView btOneHome;

  @NonNull
  public final android.widget.TextView btSeeAnswer;

  @NonNull
  public final android.widget.ImageView ivTime;

  @NonNull
  public final android.widget.TextView tvStatusTips;

  @NonNull
  public final android.widget.TextView tvTimeTips;


  /**
   * The subclass passes 0 for _localFieldCount, then the views in the order of slots 1 to 6 of its
   * id table.
   */
  protected ActivityExamCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btHome,
      android.widget.TextView btOneHome,
      android.widget.TextView btSeeAnswer,
      android.widget.ImageView ivTime,
      android.widget.TextView tvStatusTips,
      android.widget.TextView tvTimeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btHome = btHome;
    this.btOneHome = btOneHome;
    this.btSeeAnswer = btSeeAnswer;
    this.ivTime = ivTime;
    this.tvStatusTips = tvStatusTips;
    this.tvTimeTips = tvTimeTips;
  }
}
