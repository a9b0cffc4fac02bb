/*
 * Holds the four views of its layout as final public fields, set once in the constructor from what
 * ActivityIdentifyAgreementBindingImpl casts out of slots 1 to 4 of its mapped array.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityIdentifyAgreementBindingImpl binds, for the code that works with them. */
public abstract class ActivityIdentifyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAgree;

  @NonNull
  public final android.widget.TextView btnDisagree;

  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * A FrameLayout taken from slot 4 (id web_container).
   */
  @NonNull
  public final android.widget.FrameLayout webContainer;


  /**
   * The subclass passes 0 observed fields, then the views in slot order.
   */
  protected ActivityIdentifyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAgree,
      android.widget.TextView btnDisagree,
      android.widget.ImageView ivBack,
      android.widget.FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.ivBack = ivBack;
    this.webContainer = webContainer;
  }
}
