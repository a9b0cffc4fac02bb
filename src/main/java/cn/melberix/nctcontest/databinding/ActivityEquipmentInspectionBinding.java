/*
 * Holds typed references to the ten views of the equipment-inspection screen, among them a step
 * view, a status icon and a load view. The constructor sets each one once, in parameter order.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.module.equipmentInspection.view.HorizontalStepView;
import cn.melberix.nctcontest.views.LoadView;

public abstract class ActivityEquipmentInspectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final ImageView backIcon;

  @Nullable
  public final ImageView helpIcon;

  @Nullable
  public final ImageView closeIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final HorizontalStepView stepView;

  @Nullable
  public final TextView firstLabel;

  @Nullable
  public final TextView secondLabel;

  @Nullable
  public final View divider;

  /**
   * Parameter names match field names one to one, and each view is stored exactly as it is passed.
   */
  protected ActivityEquipmentInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView backIcon, ImageView helpIcon,
      ImageView closeIcon, ImageView statusIcon, LoadView loadView, HorizontalStepView stepView,
      TextView firstLabel, TextView secondLabel, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.helpIcon = helpIcon;
    this.closeIcon = closeIcon;
    this.statusIcon = statusIcon;
    this.loadView = loadView;
    this.stepView = stepView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.divider = divider;
  }
}
