/*
 * Holds typed references to the views of one editable actor row, plus the row's bindable actor and
 * presenter, and exposes each view under a second name so another list's code can reuse the same
 * row. The concrete subclass supplies setActor and setActorPresenter. setListener and setLandscape
 * feed setActorPresenter a fresh ActorPresenter built from the current listener and orientation
 * flag. While a listener is present, the presenter is rebuilt whenever either of these two
 * changes. Calling setLandscape before setListener only stores the flag, and the later setListener
 * call uses it.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.melberix.creativecenter.presenter.ActorPresenter;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

public abstract class CreativeItemEditRoleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final Group group;
  @NonNull
  public final ImageView copyIcon;
  @NonNull
  public final ImageView deleteIcon;
  @NonNull
  public final ImageView lockIcon;
  @NonNull
  public final ImageView lockToggleIcon;
  @NonNull
  public final ImageView moreIcon;
  @NonNull
  public final ImageView renameIcon;
  @NonNull
  public final ImageView selectedMark;
  @NonNull
  public final ImageView shadowImage;
  @NonNull
  public final ImageView thumbnailImage;
  @NonNull
  public final LinearLayout nameLayout;
  @NonNull
  public final TextView infoText;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final View backgroundView;
  /**
   * The same views under the names the stage list's adapter uses for them.
   */
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final ImageView editToggleIcon;
  @NonNull
  public final ImageView moveUpIcon;
  @NonNull
  public final ImageView actionIcon;
  @NonNull
  public final ImageView secondActionIcon;
  @NonNull
  public final ImageView thirdActionIcon;
  @NonNull
  public final ImageView fourthActionIcon;
  @NonNull
  public final ImageView uploadingIcon;
  @NonNull
  public final View maskView;
  @NonNull
  public final LinearLayout infoLayout;
  /**
   * Kept so setLandscape can rebuild the presenter; null means the row has no presenter bound.
   */
  private ActorActionListener listener;
  /**
   * Last orientation flag, passed into every ActorPresenter this class builds.
   */
  private boolean landscape;
  private boolean tokenValid;
  /**
   * Bindable fields read by the subclass's bindings and set through the abstract setters below.
   */
  @Bindable
  protected ActorVO mActor;
  @Bindable
  protected ActorPresenter mPresenter;

  /**
   * Receives the fifteen primary views and then derives every alias field from them, so the
   * aliases need no view lookups of their own.
   */
  protected CreativeItemEditRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Group group, ImageView copyIcon, ImageView deleteIcon, ImageView lockIcon,
      ImageView lockToggleIcon, ImageView moreIcon, ImageView renameIcon, ImageView selectedMark,
      ImageView shadowImage, ImageView thumbnailImage, LinearLayout nameLayout, TextView infoText,
      TextView nameText, View backgroundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.group = group;
    this.copyIcon = copyIcon;
    this.deleteIcon = deleteIcon;
    this.lockIcon = lockIcon;
    this.lockToggleIcon = lockToggleIcon;
    this.moreIcon = moreIcon;
    this.renameIcon = renameIcon;
    this.selectedMark = selectedMark;
    this.shadowImage = shadowImage;
    this.thumbnailImage = thumbnailImage;
    this.nameLayout = nameLayout;
    this.infoText = infoText;
    this.nameText = nameText;
    this.backgroundView = backgroundView;
    // Aliases share views: subtitleText and labelText both point at infoText, moveUpIcon and
    // actionIcon both point at copyIcon, and fourthActionIcon and uploadingIcon both point at
    // selectedMark, so changing the view through one alias changes what the other shows.
    this.titleText = nameText;
    this.subtitleText = infoText;
    this.labelText = infoText;
    this.previewImage = thumbnailImage;
    this.editToggleIcon = moreIcon;
    this.moveUpIcon = copyIcon;
    this.actionIcon = copyIcon;
    this.secondActionIcon = lockToggleIcon;
    this.thirdActionIcon = lockIcon;
    this.fourthActionIcon = selectedMark;
    this.uploadingIcon = selectedMark;
    // maskView is typed as View but holds the shadow ImageView.
    this.maskView = shadowImage;
    this.infoLayout = nameLayout;
  }

  /**
   * Taps on the row go to the listener; tablets and landscape stages get the large row.
   */
  public void setListener(@Nullable ActorActionListener listener) {
    this.listener = listener;
    // A null listener clears the presenter. Otherwise a new presenter is built with the current
    // landscape flag: for example, setLandscape(true) followed by setListener(l) yields new
    // ActorPresenter(l, true).
    setActorPresenter(listener == null ? null : new ActorPresenter(listener, landscape));
  }

  public void setLandscape(boolean landscape) {
    this.landscape = landscape;
    // Without a listener there is nothing to build the presenter from, so the flag waits for the
    // next setListener call.
    if (listener != null) {
      setActorPresenter(new ActorPresenter(listener, landscape));
    }
  }

  public void setTokenValid(boolean tokenValid) {
    this.tokenValid = tokenValid;
  }
  public abstract void setActor(@Nullable ActorVO actor);
  /**
   * Called by setListener and setLandscape; setListener passes null to detach the presenter from
   * the row.
   */
  public abstract void setActorPresenter(@Nullable ActorPresenter presenter);
}
