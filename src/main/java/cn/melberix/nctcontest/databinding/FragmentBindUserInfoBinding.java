package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;

/**
 * Holds four edit texts, four layouts and one text view of this layout as final fields, set once
 * by a subclass.
 */
public abstract class FragmentBindUserInfoBinding extends ViewDataBinding {
  @NonNull public final FontEditText phoneNumberEditText;

  @NonNull public final FontEditText identificationNumberEditText;

  @NonNull public final FontEditText titleEditText;

  @NonNull public final FontEditText nameEditText;

  @NonNull public final LinearLayout phoneLayout;

  @NonNull public final LinearLayout identificationNumberLayout;

  @NonNull public final LinearLayout titleLayout;

  @NonNull public final LinearLayout nameLayout;

  @NonNull public final FontTextView verificationManualText;

  /**
   * Views are assigned by parameter position; the four FontEditText and four LinearLayout slots
   * each share a type, so a swap within a group still compiles.
   */
  protected FragmentBindUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontEditText phoneNumberEditText, FontEditText identificationNumberEditText,
      FontEditText titleEditText, FontEditText nameEditText,
      LinearLayout phoneLayout, LinearLayout identificationNumberLayout,
      LinearLayout titleLayout, LinearLayout nameLayout, FontTextView verificationManualText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberEditText = phoneNumberEditText;
    this.identificationNumberEditText = identificationNumberEditText;
    this.titleEditText = titleEditText;
    this.nameEditText = nameEditText;
    this.phoneLayout = phoneLayout;
    this.identificationNumberLayout = identificationNumberLayout;
    this.titleLayout = titleLayout;
    this.nameLayout = nameLayout;
    this.verificationManualText = verificationManualText;
  }
}
