/*
 * Holds final references to nine views of one layout, passed in by
 * FragmentCheckAccountBindingImpl: two LinearLayout containers, two FontEditText inputs, an
 * ImageView, a LoadView and three FontTextView views.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentCheckAccountBinding extends ViewDataBinding {
  @NonNull public final LinearLayout inputLayout;

  /**
   * b receives bindings[2] (id account_phone_edit_text), and c receives bindings[5] (id
   * code_edit_text).
   */
  @NonNull public final FontEditText b;

  @NonNull public final FontEditText c;

  @NonNull public final ImageView forgetPasswordLogo;

  @NonNull public final LinearLayout accountLayout;

  @NonNull public final LoadView loadView;

  @NonNull public final FontTextView g;

  @NonNull public final FontTextView h;

  @NonNull public final FontTextView i;

  /**
   * Fields are assigned in parameter order. g, h and i share the type FontTextView, and b and c
   * share FontEditText, so a swap among them compiles without any error.
   */
  protected FragmentCheckAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout inputLayout, FontEditText b,
      FontEditText c, ImageView forgetPasswordLogo,
      LinearLayout accountLayout, LoadView loadView, FontTextView g,
      FontTextView h, FontTextView i) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.b = b;
    this.c = c;
    this.forgetPasswordLogo = forgetPasswordLogo;
    this.accountLayout = accountLayout;
    this.loadView = loadView;
    this.g = g;
    this.h = h;
    this.i = i;
  }
}
