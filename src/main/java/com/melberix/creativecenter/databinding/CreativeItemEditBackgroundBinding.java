/*
 * Declares the base binding for an editable actor item: three bindable variables (action handler,
 * actor, edit mode) plus the views the implementation class passes in. Each view is stored under a
 * first field name and a second alias name. The constructor fills the alias from the same
 * argument, so both names refer to one view object. `setListener` forwards to `setActionHandler`,
 * so the implementation's dirty tracking also applies when the handler is supplied under that
 * name.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CreativeRoundStrokeImageView2;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

public abstract class CreativeItemEditBackgroundBinding extends ViewDataBinding {

    /**
     * Receives the clicks that the implementation routes through its item click callbacks.
     */
    @Bindable
    protected ActorActionListener actionHandler;
    /**
     * The implementation registers this actor as an observable, so changes to its properties
     * trigger partial rebinds.
     */
    @Bindable
    protected ActorVO actor;
    /**
     * A null value is unboxed as false by the implementation, which then hides the avatar.
     */
    @Bindable
    protected java.lang.Boolean editMode;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final View clickOverlay;
    @NonNull
    public final Group groupPanel;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView retryIcon;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final CreativeRoundStrokeImageView2 strokeImage;
    @NonNull
    public final ProgressBar uploadProgress;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The same views under the names the stage list's adapter uses for them.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView renameIcon;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ImageView editToggleIcon;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView uploadingIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final View maskView;
    @NonNull
    public final View infoLayout;

    /**
     * The parameter order follows the implementation's slot mapping, not the order of the field
     * declarations below.
     */
    protected CreativeItemEditBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, Group groupPanel, ImageView avatarImage, ImageView selectIcon, ImageView moreIcon, ProgressBar uploadProgress, ImageView retryIcon, CreativeRoundStrokeImageView2 strokeImage, ImageView closeIcon, View clickOverlay, TextView nameLabel) {
        super(_bindingComponent,
                _root,
                _localFieldCount
        );
        this.rootLayout = rootLayout;
        this.groupPanel = groupPanel;
        this.avatarImage = avatarImage;
        this.selectIcon = selectIcon;
        this.moreIcon = moreIcon;
        this.uploadProgress = uploadProgress;
        this.retryIcon = retryIcon;
        this.strokeImage = strokeImage;
        this.closeIcon = closeIcon;
        this.clickOverlay = clickOverlay;
        this.nameLabel = nameLabel;
        // Aliases: `titleText` and `infoLayout` are `nameLabel`, `renameIcon` is `selectIcon`,
        // `previewImage` is `avatarImage`, `editToggleIcon` is `moreIcon`, `actionIcon` is
        // `strokeImage`, `uploadingIcon` is `retryIcon` and `deleteIcon` is `closeIcon`. A change
        // made through either name affects the same view.
        this.titleText = nameLabel;
        this.renameIcon = selectIcon;
        this.previewImage = avatarImage;
        this.editToggleIcon = moreIcon;
        this.actionIcon = strokeImage;
        this.uploadingIcon = retryIcon;
        this.deleteIcon = closeIcon;
        this.maskView = clickOverlay;
        this.infoLayout = nameLabel;
    }

    public abstract void setActionHandler(@Nullable ActorActionListener actionHandler);

    public abstract void setActor(@Nullable ActorVO actor);

    public abstract void setEditMode(@Nullable java.lang.Boolean editMode);

    /**
     * The stage list's adapter names the action handler its listener.
     */
    public void setListener(@Nullable com.melberix.creativecenter.ui.ActorActionListener listener) {
        // Goes through the abstract setter so the implementation marks the handler dirty and
        // schedules a rebind.
        setActionHandler(listener);
    }

    public void setTokenValid(boolean tokenValid) {
    }
}
