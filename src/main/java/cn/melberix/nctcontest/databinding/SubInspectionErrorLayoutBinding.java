package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;

/**
 * Holds the inspection error layout's five text views. Instances come only from bind.
 */
public final class SubInspectionErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView errorDetail;

  private SubInspectionErrorLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView errorTitle, @NonNull TextView errorMessage, @NonNull TextView errorCode,
      @NonNull TextView errorHint, @NonNull TextView errorDetail) {
    this.rootLayout = rootLayout;
    this.errorTitle = errorTitle;
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
    this.errorHint = errorHint;
    this.errorDetail = errorDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Finds the views in a fixed order. The first one missing ends the search and is named in the
   * exception.
   */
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

      id = R.id.errorMessage;
      TextView errorMessage = (TextView) rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorCode;
      TextView errorCode = (TextView) rootView.findViewById(id);
      if (errorCode == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = (TextView) rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      // errorDetail is the view whose id is title.
      id = R.id.title;
      TextView errorDetail = (TextView) rootView.findViewById(id);
      if (errorDetail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new SubInspectionErrorLayoutBinding((ConstraintLayout) rootView, errorTitle,
          errorMessage, errorCode, errorHint, errorDetail);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
