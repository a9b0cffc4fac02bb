/*
 * Holds nine views of a microphone inspection layout plus the root. The nine are two buttons, an
 * image, two Lottie animation views, three text views and one plain view. bind looks them up by id
 * in a fixed order and throws NullPointerException naming the first id it cannot find. Otherwise
 * it casts the root to ConstraintLayout and builds the binding through the private constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import cn.melberix.nctcontest.R;

public final class SubMicrophoneInspectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button btCheckFail;

  @NonNull
  public final Button btCheckSuccess;

  @NonNull
  public final ImageView ivInspectionBtn;

  @NonNull
  public final LottieAnimationView lottieVolumeLeft;

  @NonNull
  public final LottieAnimationView lottieVolumeRight;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvExamReminder;

  /**
   * Typed as View, so callers get only View methods from it.
   */
  @NonNull
  public final View tvShowLine;

  @NonNull
  public final TextView tvMicrophoneCountdown;

  /**
   * Private; bind is the only caller, and it passes the views in this parameter order.
   */
  private SubMicrophoneInspectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btCheckFail, @NonNull Button btCheckSuccess, @NonNull ImageView ivInspectionBtn,
      @NonNull LottieAnimationView lottieVolumeLeft, @NonNull LottieAnimationView lottieVolumeRight,
      @NonNull TextView tvStatus, @NonNull TextView tvExamReminder, @NonNull View tvShowLine,
      @NonNull TextView tvMicrophoneCountdown) {
    this.rootLayout = rootLayout;
    this.btCheckFail = btCheckFail;
    this.btCheckSuccess = btCheckSuccess;
    this.ivInspectionBtn = ivInspectionBtn;
    this.lottieVolumeLeft = lottieVolumeLeft;
    this.lottieVolumeRight = lottieVolumeRight;
    this.tvStatus = tvStatus;
    this.tvExamReminder = tvExamReminder;
    this.tvShowLine = tvShowLine;
    this.tvMicrophoneCountdown = tvMicrophoneCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Checks nine ids in order and stops at the first one missing. If both ivInspectionBtn and tvShowLine are
   * absent, only ivInspectionBtn is reported.
   */
  @NonNull
  public static SubMicrophoneInspectionBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    missingId: {
      id = R.id.bt_check_fail;
      // Each cast fixes the expected type. A view with this id that is not a Button throws
      // ClassCastException rather than being reported as missing.
      Button btCheckFail = (Button) rootView.findViewById(id);
      if (btCheckFail == null) {
        break missingId;
      }

      id = R.id.bt_check_success;
      Button btCheckSuccess = (Button) rootView.findViewById(id);
      if (btCheckSuccess == null) {
        break missingId;
      }

      id = R.id.iv_inspection_btn;
      ImageView ivInspectionBtn = (ImageView) rootView.findViewById(id);
      if (ivInspectionBtn == null) {
        break missingId;
      }

      id = R.id.lottie_volume_left;
      // Both animation views are cast to LottieAnimationView, so the layout must use that class,
      // or a subclass of it, under both ids.
      LottieAnimationView lottieVolumeLeft = (LottieAnimationView) rootView.findViewById(id);
      if (lottieVolumeLeft == null) {
        break missingId;
      }

      id = R.id.lottie_volume_right;
      LottieAnimationView lottieVolumeRight = (LottieAnimationView) rootView.findViewById(id);
      if (lottieVolumeRight == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_exam_reminder;
      TextView tvExamReminder = (TextView) rootView.findViewById(id);
      if (tvExamReminder == null) {
        break missingId;
      }

      id = R.id.tv_show_line;
      // tvShowLine is kept as a plain View with no cast, so a view of any type with this id is
      // accepted.
      View tvShowLine = rootView.findViewById(id);
      if (tvShowLine == null) {
        break missingId;
      }

      id = R.id.tv_microphone_countdown;
      // This is the last id checked, so reaching it means the eight views before it were all
      // found.
      TextView tvMicrophoneCountdown = (TextView) rootView.findViewById(id);
      if (tvMicrophoneCountdown == null) {
        break missingId;
      }

      // The root is not searched for by id. The cast throws ClassCastException for any root that
      // is not a ConstraintLayout.
      return new SubMicrophoneInspectionBinding((ConstraintLayout) rootView, btCheckFail,
          btCheckSuccess, ivInspectionBtn, lottieVolumeLeft, lottieVolumeRight, tvStatus, tvExamReminder, tvShowLine,
          tvMicrophoneCountdown);
    }
    // Example: with tv_status missing, id last held R.id.tv_status. getResourceName then gives
    // that id's full package, type and entry name, which follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
