/*
 * Holds final references to four views of one layout: a FontEditText, a LinearLayout, a LoadView
 * and a FontTextView, assigned once from arguments that FragmentComfirPasswordBindingImpl
 * supplies.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentComfirPasswordBinding extends ViewDataBinding {
  /**
   * passwordInput receives bindings[2] (id phone_edit_text), and confirmButton receives
   * bindings[3] (id submit_text).
   */
  @NonNull public final FontEditText passwordInput;

  /**
   * Receives bindings[1] (id button_layout), not the layout root; the root ConstraintLayout stays
   * private in the subclass.
   */
  @NonNull public final LinearLayout comfirePasswordRootView;

  @NonNull public final LoadView loadView;

  @NonNull public final FontTextView confirmButton;

  /**
   * Arguments map to fields by position, in the order passwordInput, comfirePasswordRootView,
   * loadView, confirmButton.
   */
  protected FragmentComfirPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontEditText passwordInput, LinearLayout comfirePasswordRootView,
      LoadView loadView, FontTextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordInput = passwordInput;
    this.comfirePasswordRootView = comfirePasswordRootView;
    this.loadView = loadView;
    this.confirmButton = confirmButton;
  }
}
