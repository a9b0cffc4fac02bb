/*
 * Holds final references to the views of the password-login screen and a bindable LoginViewModel
 * slot. A subclass looks up each view and passes it to the protected constructor, so each field is
 * set once at construction and cannot be reassigned. The viewModel field is only declared here;
 * whatever reads or writes it lives in a subclass.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.module.login.model.LoginViewModel;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentLoginByPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountAndPasswordLayout;

  @NonNull
  public final FontEditText accountInput;

  @NonNull
  public final FontEditText passwordInput;

  @NonNull
  public final AppCompatCheckBox passwordVisibleCheck;

  @NonNull
  public final LinearLayoutCompat viewClick;

  @NonNull
  public final ImageView clearAccountIcon;

  @NonNull
  public final ImageView deletePasswordImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final FontTextView forgotPasswordText;

  @NonNull
  public final FontTextView loginButtonText;

  @NonNull
  public final FontTextView registerText;

  @NonNull
  public final FontTextView switchLoginModeText;

  @NonNull
  public final FontTextView hintText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView privacyPolicyText;

  @NonNull
  public final FontTextView privacyText;

  @Bindable
  protected LoginViewModel viewModel;

  /**
   * Each view argument is stored, in order, in the field of the same name. _localFieldCount tells
   * the ViewDataBinding base how many observable fields this binding tracks. The super call has to
   * come first, before the final fields are assigned.
   */
  protected FragmentLoginByPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountAndPasswordLayout, FontEditText accountInput,
      FontEditText passwordInput, AppCompatCheckBox passwordVisibleCheck,
      LinearLayoutCompat viewClick, ImageView clearAccountIcon,
      ImageView deletePasswordImageView, LinearLayout contentLayout, LoadView loadView,
      FontTextView forgotPasswordText, FontTextView loginButtonText, FontTextView registerText,
      FontTextView switchLoginModeText, FontTextView hintText,
      FontTextView titleText, FontTextView privacyPolicyText, FontTextView privacyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAndPasswordLayout = accountAndPasswordLayout;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.passwordVisibleCheck = passwordVisibleCheck;
    this.viewClick = viewClick;
    this.clearAccountIcon = clearAccountIcon;
    this.deletePasswordImageView = deletePasswordImageView;
    this.contentLayout = contentLayout;
    this.loadView = loadView;
    this.forgotPasswordText = forgotPasswordText;
    this.loginButtonText = loginButtonText;
    this.registerText = registerText;
    this.switchLoginModeText = switchLoginModeText;
    this.hintText = hintText;
    this.titleText = titleText;
    this.privacyPolicyText = privacyPolicyText;
    this.privacyText = privacyText;
  }
}
