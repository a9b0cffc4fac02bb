/*
 * Gives the phone-binding screen typed access to nineteen views and two bindable variables. The
 * views include the phone and code inputs with their groups and clear icons, the send-code and
 * countdown texts, and the submit, back, agreement and help texts. The subclass fills each view
 * field once, through the constructor and in parameter order. It sets viewModel and clickHandler
 * later, through its setters.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.module.login.model.CheckPhoneViewModel;
import cn.melberix.nctcontest.module.login.ui.CheckPhoneActivity;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public abstract class ActivityBindPhoneNumBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final FontEditText phoneEditText;

  @NonNull
  public final FontEditText codeEditText;

  /**
   * phoneGroup and codeGroup are ConstraintLayout groups, so one visibility change applies to
   * every view each group references.
   */
  @NonNull
  public final Group phoneGroup;

  @NonNull
  public final Group codeGroup;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ImageView clearCodeIcon;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final FontTextView sendCodeText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FontTextView submitText;

  @NonNull
  public final FontTextView backText;

  @NonNull
  public final FontTextView agreementText;

  @NonNull
  public final FontTextView helpText;

  @NonNull
  public final FontTextView tipText;

  @NonNull
  public final FontTextView countdownText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected CheckPhoneViewModel viewModel;

  /**
   * The subclass reads this field only when a click arrives, not during binding. A replacement
   * handler takes effect on the next click, and while the field is null, clicks do nothing.
   */
  @Bindable
  protected CheckPhoneActivity.ClickHandler clickHandler;

  /**
   * Views map to fields by position. The subclass passes the view with id title_text to tvTitle
   * and the view with id title_tv to footerText.
   */
  protected ActivityBindPhoneNumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout formLayout, FontEditText phoneEditText,
      FontEditText codeEditText, Group phoneGroup, Group codeGroup, ImageView clearPhoneIcon,
      ImageView clearCodeIcon, ImageView passwordIcon, LinearLayout buttonLayout,
      LoadView loadView, FontTextView sendCodeText, TextView tvTitle,
      FontTextView submitText, FontTextView backText, FontTextView agreementText,
      FontTextView helpText, FontTextView tipText, FontTextView countdownText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formLayout = formLayout;
    this.phoneEditText = phoneEditText;
    this.codeEditText = codeEditText;
    this.phoneGroup = phoneGroup;
    this.codeGroup = codeGroup;
    this.clearPhoneIcon = clearPhoneIcon;
    this.clearCodeIcon = clearCodeIcon;
    this.passwordIcon = passwordIcon;
    this.buttonLayout = buttonLayout;
    this.loadView = loadView;
    this.sendCodeText = sendCodeText;
    this.tvTitle = tvTitle;
    this.submitText = submitText;
    this.backText = backText;
    this.agreementText = agreementText;
    this.helpText = helpText;
    this.tipText = tipText;
    this.countdownText = countdownText;
    this.footerText = footerText;
  }
}
