/*
 * Declares the views and bindable variables of the pad variant of the sound pop layout. The
 * generated subclass hands in five view references, and this class adds a sound bean and a playing
 * flag that the subclass reads when it rebinds. The views are final and assigned once in the
 * constructor, so each reference stays fixed for the life of the binding.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class CreativeLayoutMaterialSoundPopPadBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;
  @NonNull
  public final com.melberix.creativecenter.customview.CmPlayMusic playButton;
  @NonNull
  public final android.widget.ImageView leftIcon;
  @NonNull
  public final android.widget.ImageView rightIcon;
  @NonNull
  public final android.widget.ImageView centerIcon;
  // variables
  @Bindable
  protected com.melberix.creativestore.bean.SoundVO mSound;
  /**
   * This is a Boolean, not a boolean, so it is null until set; the subclass unboxes null to false.
   */
  @Bindable
  protected java.lang.Boolean mPlaying;
  protected CreativeLayoutMaterialSoundPopPadBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.constraintlayout.widget.ConstraintLayout container
    , com.melberix.creativecenter.customview.CmPlayMusic playButton
    , android.widget.ImageView leftIcon
    , android.widget.ImageView rightIcon
    , android.widget.ImageView centerIcon
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.playButton = playButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.centerIcon = centerIcon;
  }
}
