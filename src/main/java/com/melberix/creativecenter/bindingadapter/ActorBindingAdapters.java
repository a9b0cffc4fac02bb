/*
 * Static binders that turn an ActorVO's selected, edit, lock, visibility and position fields into
 * a row's view states. A null actor counts as unselected, not being edited, unlocked and hidden.
 */
package com.melberix.creativecenter.bindingadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.ActorVO;

/**
 * How an actor row of the stage list shows its actor's state.
 */
public class ActorBindingAdapters {

    public static void bindBackground(View view, ActorVO actor) {
        view.setSelected(actor != null && actor.isSelected());
    }

    /**
     * The row's buttons only work while the row is being edited.
     */
    public static void bindIconState(ImageView view, ActorVO actor) {
        boolean editing = actor != null && actor.isEditStatus();
        view.setVisibility(editing ? View.VISIBLE : View.GONE);
        view.setEnabled(editing && !actor.isLocked());
    }

    public static void bindLockToggle(ImageView view, ActorVO actor) {
        bindIconState(view, actor);
        // This overrides the enabled state that bindIconState set, so the lock toggle stays usable
        // on a locked actor while editing. Only the visibility from that call is kept.
        view.setEnabled(actor != null && actor.isEditStatus());
        view.setActivated(actor != null && actor.isLocked());
    }

    public static void bindInfoText(TextView view, ActorVO actor) {
        // Coordinates are cut toward zero, so x 12.7 and y -3.9 show as "(12, -3)". A null actor
        // clears the text.
        view.setText(actor == null ? "" : "(" + (int) actor.getX() + ", " + (int) actor.getY() + ")");
    }

    public static void bindTextColor(TextView view, ActorVO actor) {
        view.setEnabled(actor != null && actor.isVisible());
    }

    public static void bindThumbnail(ImageView view, ActorVO actor) {
        view.setAlpha(actor != null && actor.isVisible() ? 1f : 0.4f);
    }
}
