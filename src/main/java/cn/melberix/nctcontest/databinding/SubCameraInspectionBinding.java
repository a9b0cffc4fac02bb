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

/**
 * Holds the camera-check layout's views. Instances come only from bind, which fails if any view is
 * absent.
 */
public final class SubCameraInspectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView statusText;

  private SubCameraInspectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull PreviewView cameraPreview, @NonNull CardView previewCard,
      @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.cameraPreview = cameraPreview;
    this.previewCard = previewCard;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks up the views in a fixed order and stops at the first one missing, so only that one id is
   * reported.
   */
  @NonNull
  public static SubCameraInspectionBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    // Leaving this block by break means a view was not found; the only normal way out is the
    // return.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = (Button) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      PreviewView cameraPreview = (PreviewView) rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = (CardView) rootView.findViewById(id);
      if (previewCard == null) {
        break missingId;
      }

      // statusText is the view whose id is title.
      id = R.id.title;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new SubCameraInspectionBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, cameraPreview, previewCard, statusText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
