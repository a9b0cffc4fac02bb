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

/**
 * Holds the sixteen views of the bind-phone layout as final fields; a subclass supplies them once
 * and they are never reassigned.
 */
public abstract class FragmentBindPhoneBinding extends ViewDataBinding {
  @NonNull public final LinearLayout bottomLayout;

  @NonNull public final FontEditText phonePhoneEditText;

  @NonNull public final FontEditText verificationCodeEditText;

  @NonNull public final AppCompatCheckBox bottomPrivacyCheckBox;

  @NonNull public final LinearLayoutCompat bottomPrivacyLayout;

  @NonNull public final ImageView loginLogo;

  @NonNull public final LinearLayout phoneLayout;

  @NonNull public final LoadView loadView;

  @NonNull public final FontTextView verificationPhoneText;

  @NonNull public final FontTextView submitText;

  @NonNull public final FontTextView verificationTitleText;

  @NonNull public final FontTextView verificationSubtitleText;

  @NonNull public final FontTextView verificationPrivacyText;

  /**
   * verificationTitleText2 and verificationSubtitleText2 are views separate from the unnumbered
   * fields of similar name.
   */
  @NonNull public final FontTextView verificationTitleText2;

  @NonNull public final FontTextView verificationLinkText;

  @NonNull public final FontTextView verificationSubtitleText2;

  /**
   * Each argument after _localFieldCount goes to the field of the same name, so a caller must pass
   * views in this parameter order, not in layout or index order. A shifted call still compiles
   * wherever types match, as across the seven FontTextView slots.
   */
  protected FragmentBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, FontEditText phonePhoneEditText,
      FontEditText verificationCodeEditText, AppCompatCheckBox bottomPrivacyCheckBox,
      LinearLayoutCompat bottomPrivacyLayout, ImageView loginLogo,
      LinearLayout phoneLayout, LoadView loadView, FontTextView verificationPhoneText,
      FontTextView submitText, FontTextView verificationTitleText,
      FontTextView verificationSubtitleText, FontTextView verificationPrivacyText,
      FontTextView verificationTitleText2, FontTextView verificationLinkText,
      FontTextView verificationSubtitleText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.phonePhoneEditText = phonePhoneEditText;
    this.verificationCodeEditText = verificationCodeEditText;
    this.bottomPrivacyCheckBox = bottomPrivacyCheckBox;
    this.bottomPrivacyLayout = bottomPrivacyLayout;
    this.loginLogo = loginLogo;
    this.phoneLayout = phoneLayout;
    this.loadView = loadView;
    this.verificationPhoneText = verificationPhoneText;
    this.submitText = submitText;
    this.verificationTitleText = verificationTitleText;
    this.verificationSubtitleText = verificationSubtitleText;
    this.verificationPrivacyText = verificationPrivacyText;
    this.verificationTitleText2 = verificationTitleText2;
    this.verificationLinkText = verificationLinkText;
    this.verificationSubtitleText2 = verificationSubtitleText2;
  }
}
