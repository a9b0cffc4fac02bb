/*
 * Abstract data-binding base that holds seven views of a setting layout in final fields, each set
 * once in the constructor. A subclass supplies the views, and ViewDataBinding receives the
 * component, root and local field count.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;

public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final View spacerView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final FontTextView valueText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Switch toggleSwitch;

  /**
   * Views are matched by position, so a subclass must pass them in this exact parameter order.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View spacerView, FontTextView titleText, ImageView arrowIcon, FontTextView valueText,
      FontTextView subtitleText, ImageView iconImage, Switch toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacerView = spacerView;
    this.titleText = titleText;
    this.arrowIcon = arrowIcon;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.toggleSwitch = toggleSwitch;
  }
}
