/*
 * Holds final references to ten views of one layout: a Button, four TextView labels, an ImageView,
 * a LottieAnimationView, a LoadView, a CameraX PreviewView and a CardView. The constructor only
 * stores what it is given, so any subclass that finds these views must pass them in the declared
 * parameter order.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentIdentifyVerificationBinding extends ViewDataBinding {
  @NonNull public final Button identifyConfirmButton;

  @NonNull public final TextView identifyTip;

  @NonNull public final ImageView identifyVerificationScanLight;

  /**
   * LottieAnimationView plays a Lottie animation inside the layout.
   */
  @NonNull public final LottieAnimationView identityVerificationLottie;

  @NonNull public final LoadView loadView;

  /**
   * PreviewView displays a CameraX camera stream once a Preview use case is given its surface
   * provider.
   */
  @NonNull public final PreviewView previewView;

  @NonNull public final CardView previjewCardView;

  @NonNull public final TextView verificationPhoneText;

  @NonNull public final TextView verificationPicText;

  @NonNull public final TextView verificationSubtitleText;

  /**
   * Four parameters are TextView: identifyTip, verificationPhoneText, verificationPicText and
   * verificationSubtitleText. They are told apart only by position, so the caller's argument order
   * decides which label each field holds.
   */
  protected FragmentIdentifyVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button identifyConfirmButton, TextView identifyTip,
      ImageView identifyVerificationScanLight, LottieAnimationView identityVerificationLottie,
      LoadView loadView, PreviewView previewView, CardView previjewCardView,
      TextView verificationPhoneText, TextView verificationPicText,
      TextView verificationSubtitleText) {
    // The superclass is set up with the root before the fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.identifyConfirmButton = identifyConfirmButton;
    this.identifyTip = identifyTip;
    this.identifyVerificationScanLight = identifyVerificationScanLight;
    this.identityVerificationLottie = identityVerificationLottie;
    this.loadView = loadView;
    this.previewView = previewView;
    this.previjewCardView = previjewCardView;
    this.verificationPhoneText = verificationPhoneText;
    this.verificationPicText = verificationPicText;
    this.verificationSubtitleText = verificationSubtitleText;
  }
}
