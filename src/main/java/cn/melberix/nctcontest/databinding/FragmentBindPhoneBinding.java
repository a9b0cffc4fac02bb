/*
 * Holds direct references to sixteen views of one layout, so callers can reach them without
 * looking them up by id: two FontEditText inputs, an AppCompatCheckBox with its LinearLayoutCompat
 * row, an ImageView, two LinearLayout containers, a LoadView and eight FontTextView labels. The
 * abstract class only stores what its constructor receives. FragmentBindPhoneBindingImpl finds
 * each view in the inflated layout and passes it up in parameter order. All fields are final, so
 * the set of views cannot change after construction.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentBindPhoneBinding extends ViewDataBinding {
  /**
   * Receives bindings[4], the view with id form_layout.
   */
  @NonNull public final LinearLayout bottomLayout;

  @NonNull public final FontEditText etPhone;

  @NonNull public final FontEditText etCaptcha;

  @NonNull public final AppCompatCheckBox cbAgree;

  @NonNull public final LinearLayoutCompat llAgree;

  @NonNull public final ImageView loginLogo;

  @NonNull public final LinearLayout phoneLayout;

  @NonNull public final LoadView loadView;

  @NonNull public final FontTextView tvSendCode;

  @NonNull public final FontTextView tvBind;

  @NonNull public final FontTextView tvAgreementTips;

  @NonNull public final FontTextView verificationSubtitleText;

  @NonNull public final FontTextView tvPrivacyPolicy;

  @NonNull public final FontTextView tvCaptchaError;

  @NonNull public final FontTextView tvPhoneError;

  @NonNull public final FontTextView tvServiceAgreement;

  /**
   * Arguments after _localFieldCount are matched to fields purely by position. Swapping two
   * arguments of the same type, such as the two FontEditText inputs or any of the eight
   * FontTextView labels, still compiles but wires the wrong view.
   */
  protected FragmentBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, FontEditText etPhone,
      FontEditText etCaptcha, AppCompatCheckBox cbAgree,
      LinearLayoutCompat llAgree, ImageView loginLogo,
      LinearLayout phoneLayout, LoadView loadView, FontTextView tvSendCode,
      FontTextView tvBind, FontTextView tvAgreementTips,
      FontTextView verificationSubtitleText, FontTextView tvPrivacyPolicy,
      FontTextView tvCaptchaError, FontTextView tvPhoneError,
      FontTextView tvServiceAgreement) {
    // The superclass is set up with the root view before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.etPhone = etPhone;
    this.etCaptcha = etCaptcha;
    this.cbAgree = cbAgree;
    this.llAgree = llAgree;
    this.loginLogo = loginLogo;
    this.phoneLayout = phoneLayout;
    this.loadView = loadView;
    this.tvSendCode = tvSendCode;
    this.tvBind = tvBind;
    this.tvAgreementTips = tvAgreementTips;
    this.verificationSubtitleText = verificationSubtitleText;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvCaptchaError = tvCaptchaError;
    this.tvPhoneError = tvPhoneError;
    this.tvServiceAgreement = tvServiceAgreement;
  }
}
