/*
 * Holds final references to nine views of one layout: four FontEditText inputs, four LinearLayout
 * containers and one FontTextView. FragmentBindUserInfoBindingImpl supplies them through the
 * constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;

public abstract class FragmentBindUserInfoBinding extends ViewDataBinding {
  /**
   * Receives bindings[8], the view with id phone_number_edit_text.
   */
  @NonNull public final FontEditText etBirthday;

  @NonNull public final FontEditText etCertificateNo;

  @NonNull public final FontEditText etCertificateType;

  @NonNull public final FontEditText etRealName;

  @NonNull public final LinearLayout llBirthday;

  @NonNull public final LinearLayout identificationNumberLayout;

  /**
   * Receives bindings[3], the view with id title_layout.
   */
  @NonNull public final LinearLayout titleLayout;

  @NonNull public final LinearLayout nameLayout;

  @NonNull public final FontTextView tvSubmit;

  /**
   * Views are matched to fields by position only. All four inputs share FontEditText and all four
   * containers share LinearLayout, so a swapped argument still compiles and silently binds the
   * wrong view.
   */
  protected FragmentBindUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontEditText etBirthday, FontEditText etCertificateNo,
      FontEditText etCertificateType, FontEditText etRealName,
      LinearLayout llBirthday, LinearLayout identificationNumberLayout,
      LinearLayout titleLayout, LinearLayout nameLayout, FontTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etBirthday = etBirthday;
    this.etCertificateNo = etCertificateNo;
    this.etCertificateType = etCertificateType;
    this.etRealName = etRealName;
    this.llBirthday = llBirthday;
    this.identificationNumberLayout = identificationNumberLayout;
    this.titleLayout = titleLayout;
    this.nameLayout = nameLayout;
    this.tvSubmit = tvSubmit;
  }
}
