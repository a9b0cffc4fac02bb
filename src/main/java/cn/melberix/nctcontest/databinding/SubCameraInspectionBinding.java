/*
 * Finds five views of a camera inspection layout inside a given root view and holds them together
 * with the root. bind checks each id in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that id's resource name. When all five are found, it casts the root to
 * ConstraintLayout and calls the private constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;

public final class SubCameraInspectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button flBack;

  @NonNull
  public final Button ivNextWrong;

  @NonNull
  public final PreviewView pvCameraPreview;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so bind is the only way to create this binding here.
   */
  private SubCameraInspectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button flBack, @NonNull Button ivNextWrong,
      @NonNull PreviewView pvCameraPreview, @NonNull CardView previewCard,
      @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.flBack = flBack;
    this.ivNextWrong = ivNextWrong;
    this.pvCameraPreview = pvCameraPreview;
    this.previewCard = previewCard;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SubCameraInspectionBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    missingId: {
      id = R.id.fl_back;
      Button flBack = (Button) rootView.findViewById(id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.iv_next_wrong;
      Button ivNextWrong = (Button) rootView.findViewById(id);
      if (ivNextWrong == null) {
        break missingId;
      }

      id = R.id.pv_camera_preview;
      PreviewView pvCameraPreview = (PreviewView) rootView.findViewById(id);
      if (pvCameraPreview == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = (CardView) rootView.findViewById(id);
      if (previewCard == null) {
        break missingId;
      }

      // The view stored as statusText is looked up under R.id.title.
      id = R.id.title;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all five ids were found.
      return new SubCameraInspectionBinding((ConstraintLayout) rootView, flBack,
          ivNextWrong, pvCameraPreview, previewCard, statusText);
    }
    // Example: if iv_next_wrong is missing, id was last set to R.id.iv_next_wrong, and that id's
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
