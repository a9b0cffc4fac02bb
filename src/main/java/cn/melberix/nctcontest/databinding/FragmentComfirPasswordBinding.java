package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

/**
 * Holds the views of this layout as final fields, set once by a subclass.
 */
public abstract class FragmentComfirPasswordBinding extends ViewDataBinding {
  @NonNull public final FontEditText passwordEditText;

  @NonNull public final LinearLayout comfirePasswordRootView;

  @NonNull public final LoadView loadView;

  @NonNull public final FontTextView passwordSubmitText;

  /**
   * Arguments map to fields by position, in the order passwordEditText, comfirePasswordRootView,
   * loadView, passwordSubmitText.
   */
  protected FragmentComfirPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontEditText passwordEditText, LinearLayout comfirePasswordRootView,
      LoadView loadView, FontTextView passwordSubmitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEditText = passwordEditText;
    this.comfirePasswordRootView = comfirePasswordRootView;
    this.loadView = loadView;
    this.passwordSubmitText = passwordSubmitText;
  }
}
