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

/**
 * Holds the microphone-check layout's views, including two Lottie animation views. Instances come
 * only from bind.
 */
public final class SubMicrophoneInspectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final LottieAnimationView waveAnimation;

  @NonNull
  public final LottieAnimationView volumeAnimation;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View levelBar;

  @NonNull
  public final TextView resultText;

  private SubMicrophoneInspectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button cancelButton, @NonNull Button retryButton, @NonNull ImageView micIcon,
      @NonNull LottieAnimationView waveAnimation, @NonNull LottieAnimationView volumeAnimation,
      @NonNull TextView statusText, @NonNull TextView hintText, @NonNull View levelBar,
      @NonNull TextView resultText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
    this.micIcon = micIcon;
    this.waveAnimation = waveAnimation;
    this.volumeAnimation = volumeAnimation;
    this.statusText = statusText;
    this.hintText = hintText;
    this.levelBar = levelBar;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Checks nine ids in order and stops at the first one missing. If both micIcon and levelBar are
   * absent, only micIcon is reported.
   */
  @NonNull
  public static SubMicrophoneInspectionBinding bind(@NonNull View rootView) {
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

      // retryButton is the view whose id is confirmButton.
      id = R.id.confirmButton;
      Button retryButton = (Button) rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.micIcon;
      ImageView micIcon = (ImageView) rootView.findViewById(id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.waveAnimation;
      LottieAnimationView waveAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (waveAnimation == null) {
        break missingId;
      }

      id = R.id.volumeAnimation;
      LottieAnimationView volumeAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (volumeAnimation == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.levelBar;
      // levelBar is kept as a plain View with no cast, so a view of any type with this id is
      // accepted.
      View levelBar = rootView.findViewById(id);
      if (levelBar == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = (TextView) rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new SubMicrophoneInspectionBinding((ConstraintLayout) rootView, cancelButton,
          retryButton, micIcon, waveAnimation, volumeAnimation, statusText, hintText, levelBar,
          resultText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
