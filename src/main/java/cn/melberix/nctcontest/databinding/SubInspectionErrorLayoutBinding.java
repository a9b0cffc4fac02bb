/*
 * Finds five text views of an inspection error layout inside a given root and holds them together
 * with the root. bind looks up each id in a fixed order and stops at the first one not found,
 * throwing NullPointerException with that id's resource name. Otherwise it casts the root to
 * ConstraintLayout and builds the binding through the private constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;

public final class SubInspectionErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvNextInspection;

  @NonNull
  public final TextView tvReInspection;

  @NonNull
  public final TextView errorDetail;

  /**
   * Private; bind is its only caller here, and it passes the views in this order.
   */
  private SubInspectionErrorLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView errorTitle, @NonNull TextView tvTips1, @NonNull TextView tvNextInspection,
      @NonNull TextView tvReInspection, @NonNull TextView errorDetail) {
    this.rootLayout = rootLayout;
    this.errorTitle = errorTitle;
    this.tvTips1 = tvTips1;
    this.tvNextInspection = tvNextInspection;
    this.tvReInspection = tvReInspection;
    this.errorDetail = errorDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SubInspectionErrorLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    missingId: {
      id = R.id.errorTitle;
      TextView errorTitle = (TextView) rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = (TextView) rootView.findViewById(id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_next_inspection;
      TextView tvNextInspection = (TextView) rootView.findViewById(id);
      if (tvNextInspection == null) {
        break missingId;
      }

      id = R.id.tv_re_inspection;
      TextView tvReInspection = (TextView) rootView.findViewById(id);
      if (tvReInspection == null) {
        break missingId;
      }

      // errorDetail holds the view whose id is R.id.title.
      id = R.id.title;
      TextView errorDetail = (TextView) rootView.findViewById(id);
      if (errorDetail == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have succeeded.
      return new SubInspectionErrorLayoutBinding((ConstraintLayout) rootView, errorTitle,
          tvTips1, tvNextInspection, tvReInspection, errorDetail);
    }
    // Example: if tv_tips1 is absent, errorTitle was found, id holds R.id.tv_tips1, and the
    // message names tv_tips1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
