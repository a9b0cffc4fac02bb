/*
 * Holds the eight views of its layout as final public fields, assigned once in the constructor
 * from what ActivityIdentifyVerificationBindingImpl casts out of slots 1 to 8 of its mapped array.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityIdentifyVerificationBindingImpl binds, for the code that works with them. */
public abstract class ActivityIdentifyVerificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btIdentityVerification;

  @NonNull
  public final android.widget.TextView errorTips;

  /**
   * A Lottie animation view, not an ImageView, from slot 3 (id iv_audio_broadcast).
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView ivAudioBroadcast;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivResult;

  /**
   * A CameraX PreviewView from slot 6 (id pv_camera_preview).
   */
  @NonNull
  public final androidx.camera.view.PreviewView pvCameraPreview;

  /**
   * A FrameLayout from slot 7 (id pv_camera_preview_container), held separately from the preview
   * view itself.
   */
  @NonNull
  public final android.widget.FrameLayout pvCameraPreviewContainer;

  @NonNull
  public final android.widget.TextView tvProgressTips;


  /**
   * Parameters follow slot order 1 to 8, and the subclass passes 0 for _localFieldCount.
   */
  protected ActivityIdentifyVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btIdentityVerification,
      android.widget.TextView errorTips,
      com.airbnb.lottie.LottieAnimationView ivAudioBroadcast,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivResult,
      androidx.camera.view.PreviewView pvCameraPreview,
      android.widget.FrameLayout pvCameraPreviewContainer,
      android.widget.TextView tvProgressTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btIdentityVerification = btIdentityVerification;
    this.errorTips = errorTips;
    this.ivAudioBroadcast = ivAudioBroadcast;
    this.ivBack = ivBack;
    this.ivResult = ivResult;
    this.pvCameraPreview = pvCameraPreview;
    this.pvCameraPreviewContainer = pvCameraPreviewContainer;
    this.tvProgressTips = tvProgressTips;
  }
}
