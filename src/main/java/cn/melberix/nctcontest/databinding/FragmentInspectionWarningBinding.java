/*
 * Declares the warning layout's description, title and warning content text views as public final
 * fields, filled once by the subclass constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentInspectionWarningBindingImpl binds, for the code that works with them. */
public abstract class FragmentInspectionWarningBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView tvWarningContent;


  /**
   * Views arrive in this order from the subclass's slots 1, 2 and 3.
   */
  protected FragmentInspectionWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView descriptionText,
      android.widget.TextView titleText,
      android.widget.TextView tvWarningContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.tvWarningContent = tvWarningContent;
  }
}
