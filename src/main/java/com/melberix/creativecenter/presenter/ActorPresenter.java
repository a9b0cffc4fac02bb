package com.melberix.creativecenter.presenter;

import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

/**
 * What the taps on an actor row of the stage list do: they go to the list's action listener. The
 * row is drawn large on tablets.
 */
public class ActorPresenter {
    private final ActorActionListener listener;
    private final boolean largeLayout;

    public ActorPresenter(ActorActionListener listener, boolean largeLayout) {
        this.listener = listener;
        this.largeLayout = largeLayout;
    }

    public boolean isLargeLayout() {
        return largeLayout;
    }

    public void onActorClick(ActorVO actor, boolean fromMark) {
        listener.onActorClick(actor);
    }

    public void onSelectedClick(ActorVO actor) {
        listener.onActorClick(actor);
    }

    public void onMoreClick(ActorVO actor) {
        listener.onActorDetail(actor);
    }

    public void onRenameClick(ActorVO actor) {
        listener.onActorRename(actor);
    }

    public void onCopyClick(ActorVO actor) {
        listener.onActorShare(actor);
    }

    public void onDeleteClick(ActorVO actor) {
        listener.onActorDelete(actor);
    }

    public void onLockToggleClick(ActorVO actor) {
        listener.onActorLock(actor);
    }
}
