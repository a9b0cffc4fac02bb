/*
 * Holds final references to nine views, three of them FontTextView, and a nullable UserInfoBean
 * that setUserInfo is declared to receive. The view fields are set once in the constructor, after
 * ViewDataBinding receives the component, the root and the local field count. mUserInfo is not
 * assigned in this class and stays null until other code sets it.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that RunningCheckBindingImpl binds, for the code that works with them. */
public abstract class RunningCheckBinding extends ViewDataBinding {
  @NonNull
  public final cn.melberix.nctcontest.componentbase.view.FontTextView btnCopy;

  @NonNull
  public final cn.melberix.nctcontest.componentbase.view.FontTextView btnSave;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * tvRestartInspection is a ConstraintLayout, not a TextView, so only layout and View methods
   * apply to it.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tvRestartInspection;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView mTvDeviceInspect;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final cn.melberix.nctcontest.componentbase.view.FontTextView infoText;


  /**
   * Never assigned in this class, so readers must expect null until a setter stores a value.
   */
  @Nullable
  protected cn.melberix.nctcontest.module.mine.model.UserInfoBean mUserInfo;

  /**
   * The one variable this binding exposes. It is abstract here, so each subclass decides how the
   * value is stored and bound.
   */
  public abstract void setUserInfo(@Nullable cn.melberix.nctcontest.module.mine.model.UserInfoBean userInfo);

  protected RunningCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.melberix.nctcontest.componentbase.view.FontTextView btnCopy,
      cn.melberix.nctcontest.componentbase.view.FontTextView btnSave,
      androidx.core.widget.NestedScrollView scrollView,
      androidx.constraintlayout.widget.ConstraintLayout tvRestartInspection,
      android.widget.ImageView ivBack,
      android.widget.TextView mTvDeviceInspect,
      android.widget.TextView tvTitle,
      android.widget.TextView titleText,
      cn.melberix.nctcontest.componentbase.view.FontTextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.scrollView = scrollView;
    this.tvRestartInspection = tvRestartInspection;
    this.ivBack = ivBack;
    this.mTvDeviceInspect = mTvDeviceInspect;
    this.tvTitle = tvTitle;
    this.titleText = titleText;
    this.infoText = infoText;
  }
}
