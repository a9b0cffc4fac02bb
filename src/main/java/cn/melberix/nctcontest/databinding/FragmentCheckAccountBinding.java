package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

/**
 * Holds the views of this layout as final fields, set once by a subclass.
 */
public abstract class FragmentCheckAccountBinding extends ViewDataBinding {
  @NonNull public final LinearLayout inputLayout;

  @NonNull public final FontEditText accountPhoneEditText;

  @NonNull public final FontEditText phoneNumberEditText;

  @NonNull public final ImageView forgetPasswordLogo;

  @NonNull public final LinearLayout accountLayout;

  @NonNull public final LoadView loadView;

  @NonNull public final FontTextView tabPullText;

  @NonNull public final FontTextView checkAccountSubmitText;

  @NonNull public final FontTextView tabPushText;

  /**
   * Arguments are assigned by position; the two FontEditText, two LinearLayout and three
   * FontTextView slots each share a type, so swapping within a group still compiles.
   */
  protected FragmentCheckAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout inputLayout, FontEditText accountPhoneEditText,
      FontEditText phoneNumberEditText, ImageView forgetPasswordLogo,
      LinearLayout accountLayout, LoadView loadView, FontTextView tabPullText,
      FontTextView checkAccountSubmitText, FontTextView tabPushText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.accountPhoneEditText = accountPhoneEditText;
    this.phoneNumberEditText = phoneNumberEditText;
    this.forgetPasswordLogo = forgetPasswordLogo;
    this.accountLayout = accountLayout;
    this.loadView = loadView;
    this.tabPullText = tabPullText;
    this.checkAccountSubmitText = checkAccountSubmitText;
    this.tabPushText = tabPushText;
  }
}
