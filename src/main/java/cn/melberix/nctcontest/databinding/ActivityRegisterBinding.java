/*
 * Keeps the register screen's image, HorizontalStepView and title text as public final fields
 * filled once by the subclass constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityRegisterBindingImpl binds, for the code that works with them. */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView1;

  /**
   * The step view type comes from the equipmentInspection module's view package.
   */
  @NonNull
  public final cn.melberix.nctcontest.module.equipmentInspection.view.HorizontalStepView stepView;

  @NonNull
  public final android.widget.TextView tvTitle;


  /**
   * The subclass passes these three views from slots 1, 2 and 3 in this order.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView1,
      cn.melberix.nctcontest.module.equipmentInspection.view.HorizontalStepView stepView,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.stepView = stepView;
    this.tvTitle = tvTitle;
  }
}
