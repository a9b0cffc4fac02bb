/*
 * Holds final references to twelve views: one CheckBox, eight TextViews, two FontEditText inputs
 * and one LinearLayout. FragmentLoginByCaptchaBindingImpl passes them in slot order 1 to 12, each
 * cast from the array that mapBindings filled. The ViewDataBinding superclass keeps the component,
 * the root and the local field count.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentLoginByCaptchaBindingImpl binds, for the code that works with them. */
public abstract class FragmentLoginByCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox agreementCheckBox;

  @NonNull
  public final android.widget.TextView agreementText;

  /**
   * captchaInput and phoneInput are the only FontEditText fields; the Impl casts slots 3 and 8 to
   * that class.
   */
  @NonNull
  public final cn.melberix.nctcontest.views.FontEditText captchaInput;

  /**
   * captchaLayout is a LinearLayout, the only container among these fields.
   */
  @NonNull
  public final android.widget.LinearLayout captchaLayout;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.TextView hintText;

  @NonNull
  public final android.widget.TextView loginText;

  @NonNull
  public final cn.melberix.nctcontest.views.FontEditText phoneInput;

  @NonNull
  public final android.widget.TextView privacyText;

  @NonNull
  public final android.widget.TextView registerText;

  @NonNull
  public final android.widget.TextView sendCodeText;

  @NonNull
  public final android.widget.TextView titleText;


  /**
   * Parameter order matches the Impl's slots, with agreementCheckBox at slot 1 and titleText at
   * slot 12, so both lists must change together.
   */
  protected FragmentLoginByCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox agreementCheckBox,
      android.widget.TextView agreementText,
      cn.melberix.nctcontest.views.FontEditText captchaInput,
      android.widget.LinearLayout captchaLayout,
      android.widget.TextView errorText,
      android.widget.TextView hintText,
      android.widget.TextView loginText,
      cn.melberix.nctcontest.views.FontEditText phoneInput,
      android.widget.TextView privacyText,
      android.widget.TextView registerText,
      android.widget.TextView sendCodeText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckBox = agreementCheckBox;
    this.agreementText = agreementText;
    this.captchaInput = captchaInput;
    this.captchaLayout = captchaLayout;
    this.errorText = errorText;
    this.hintText = hintText;
    this.loginText = loginText;
    this.phoneInput = phoneInput;
    this.privacyText = privacyText;
    this.registerText = registerText;
    this.sendCodeText = sendCodeText;
    this.titleText = titleText;
  }
}
