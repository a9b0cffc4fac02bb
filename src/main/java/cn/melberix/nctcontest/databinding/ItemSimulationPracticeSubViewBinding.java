/*
 * Declares four TextView fields for a data-binding subclass to fill in, without a root view field.
 * The constructor passes the binding component, the root view and the local field count to
 * ViewDataBinding. It then stores the four text views in final fields.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSimulationPracticeSubViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  protected ItemSimulationPracticeSubViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText) {
    // The superclass must take the root before the text views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
