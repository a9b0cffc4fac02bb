/*
 * Abstract data-binding base for one background tile in the material library: the concrete binding
 * supplies the tile's views as final public fields and implements setters for its actor bean and
 * night flag.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativestore.bean.MaterialActorBean;

/**
 * Base binding of one background in the material library: picture, name, mask, loading and the
 * selected and delete marks of its actor bean.
 */
public abstract class CreativeItemAdapterMaterialBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View loadingView;

  @Bindable
  protected MaterialActorBean actor;

  @Bindable
  protected Boolean night;

  /**
   * Called once the tile is inflated; each view reference is fixed here and never reassigned.
   */
  protected CreativeItemAdapterMaterialBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View maskView, ImageView image, ImageView selectedIcon, ImageView deleteIcon,
      TextView nameText, View loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.maskView = maskView;
    this.image = image;
    this.selectedIcon = selectedIcon;
    this.deleteIcon = deleteIcon;
    this.nameText = nameText;
    this.loadingView = loadingView;
  }

  /**
   * Both setters take null as a value.
   */
  public abstract void setActor(@Nullable MaterialActorBean actor);

  public abstract void setNight(@Nullable Boolean night);
}
