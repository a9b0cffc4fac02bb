package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

/**
 * Holds one non-null reference per view in the role item layout; the constructor receives them
 * already resolved, so no lookup happens after construction.
 */
public abstract class CreativeItemEditRoleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Group editGroup;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView moveUpIcon;

  @NonNull
  public final ImageView moveDownIcon;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView hideIcon;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final ImageView renameIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View bottomDivider;

  /**
   * Bound variables are written only through the abstract setters so that the implementation can
   * mark them dirty and schedule a rebind.
   */
  @Bindable
  protected ActorVO actor;

  @Bindable
  protected ActorActionListener role;

  /**
   * Boxed so a null can be bound; data binding treats a null Boolean as false when it unboxes it.
   */
  @Bindable
  protected Boolean selected;

  @Bindable
  protected Boolean editing;

  /**
   * Argument order must match the field order the implementation passes; swapping two views of the
   * same type compiles but binds the wrong view.
   */
  protected CreativeItemEditRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout optionsLayout, Group editGroup, ImageView editIcon,
      ImageView deleteIcon, ImageView moveUpIcon, ImageView moveDownIcon, ImageView copyIcon,
      ImageView lockIcon, ImageView checkIcon, ProgressBar loadingProgress, ImageView hideIcon,
      ImageView visibilityIcon, ImageView previewIcon, ImageView renameIcon, View divider,
      LinearLayout contentLayout, TextView titleText, TextView subtitleText, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.optionsLayout = optionsLayout;
    this.editGroup = editGroup;
    this.editIcon = editIcon;
    this.deleteIcon = deleteIcon;
    this.moveUpIcon = moveUpIcon;
    this.moveDownIcon = moveDownIcon;
    this.copyIcon = copyIcon;
    this.lockIcon = lockIcon;
    this.checkIcon = checkIcon;
    this.loadingProgress = loadingProgress;
    this.hideIcon = hideIcon;
    this.visibilityIcon = visibilityIcon;
    this.previewIcon = previewIcon;
    this.renameIcon = renameIcon;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Each setter accepts null; a null value clears what the item shows rather than failing.
   */
  public abstract void setActor(@Nullable ActorVO actor);

  public abstract void setRole(@Nullable ActorActionListener role);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setEditing(@Nullable Boolean editing);
}
