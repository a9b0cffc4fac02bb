/*
 * Holds the three views of a layout's binding, a play icon, a music icon and a circular progress
 * view, with no bindable variables; the constructor only stores them.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CircleProgressView;

public abstract class CreativeViewPlayMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final CircleProgressView progressView;

  /**
   * The views are taken in the order ivPlay, ivMusic, progressView.
   */
  protected CreativeViewPlayMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, ImageView ivMusic, CircleProgressView progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivMusic = ivMusic;
    this.progressView = progressView;
  }
}
