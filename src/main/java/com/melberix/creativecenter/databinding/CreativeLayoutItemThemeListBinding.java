/*
 * Holds the views of one theme list row (a rounded, stroked cover image, the theme name, a
 * download button and a status line) together with a nullable selected flag; the concrete subclass
 * decides how the flag changes these views.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CreativeDownLoadThemeButton;
import com.melberix.creativecenter.customview.CreativeRoundStrokeImageView2;

public abstract class CreativeLayoutItemThemeListBinding extends ViewDataBinding {
  @NonNull
  public final CreativeRoundStrokeImageView2 coverImage;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as the app's own download button, so callers can reach its methods without casting.
   */
  @NonNull
  public final CreativeDownLoadThemeButton downloadButton;

  @NonNull
  public final TextView statusText;

  /**
   * Boxed, so it can be null before the first setSelected call.
   */
  @Bindable
  protected Boolean selected;

  /**
   * Stores the four views unchanged; the local field count tells the base class how many
   * observable fields the subclass may register.
   */
  protected CreativeLayoutItemThemeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CreativeRoundStrokeImageView2 coverImage, TextView nameText,
      CreativeDownLoadThemeButton downloadButton, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.downloadButton = downloadButton;
    this.statusText = statusText;
  }

  public abstract void setSelected(@Nullable Boolean selected);
}
