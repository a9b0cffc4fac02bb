/*
 * Declares the data-binding base for a QR code layout: eight required views as final public fields
 * and a bindable QRCodeVM view model. The generated subclass supplies the views from its mapped
 * bindings array, while the parent ViewDataBinding keeps the binding component, the root and the
 * count of observed local fields.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.module.mine.model.QRCodeVM;

import com.melberix.base.view.FontTextView;

public abstract class QRBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final FontTextView titleText;

  @Bindable
  protected QRCodeVM mViewModel;

  protected QRBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView qrImage,
      Button confirmButton, FrameLayout frameLayout, Group groupOne, Group groupTwo,
      ImageView logoImage, FontTextView titleText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrImage = qrImage;
    this.confirmButton = confirmButton;
    this.frameLayout = frameLayout;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.hintText = hintText;
  }
}
