/*
 * Abstract data-binding base for the number keyboard layout: the concrete binding hands over the
 * twelve key TextViews as final public fields and implements the setter of one listener variable,
 * a CmKeyboardDiscView.DiscListener.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CmKeyboardDiscView;

/**
 * Base binding of the number keyboard: digit keys, the special key and the minus key, all
 * reporting to one listener.
 */
public abstract class CreativeViewCmKeyboardBinding extends ViewDataBinding {
  /**
   * Each key is a TextView rather than a Button; the digit keys are named by the word for their
   * number.
   */
  @NonNull
  public final TextView keySpecial;

  @NonNull
  public final TextView keyZero;

  @NonNull
  public final TextView keyOne;

  @NonNull
  public final TextView keyTwo;

  @NonNull
  public final TextView keyThree;

  @NonNull
  public final TextView keyFour;

  @NonNull
  public final TextView keyFive;

  @NonNull
  public final TextView keySix;

  @NonNull
  public final TextView keySeven;

  @NonNull
  public final TextView keyEight;

  @NonNull
  public final TextView keyNine;

  @NonNull
  public final TextView minusView;

  @Bindable
  protected CmKeyboardDiscView.DiscListener mListener;

  /**
   * Called once after inflation; each key reference is fixed here.
   */
  protected CreativeViewCmKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keySpecial, TextView keyZero, TextView keyOne, TextView keyTwo, TextView keyThree,
      TextView keyFour, TextView keyFive, TextView keySix, TextView keySeven, TextView keyEight,
      TextView keyNine, TextView minusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keySpecial = keySpecial;
    this.keyZero = keyZero;
    this.keyOne = keyOne;
    this.keyTwo = keyTwo;
    this.keyThree = keyThree;
    this.keyFour = keyFour;
    this.keyFive = keyFive;
    this.keySix = keySix;
    this.keySeven = keySeven;
    this.keyEight = keyEight;
    this.keyNine = keyNine;
    this.minusView = minusView;
  }

  /**
   * Accepts null as the listener.
   */
  public abstract void setListener(@Nullable CmKeyboardDiscView.DiscListener listener);
}
