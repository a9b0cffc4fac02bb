/*
 * RecyclerView queues removals and additions through animateRemove and animateAdd, then calls
 * runPendingAnimations, which starts every queued removal before any addition. isRunning stays
 * true while either queue or either running list holds a holder. So the final
 * dispatchAnimationsFinished waits until the subclass has emptied addAnimations and
 * removeAnimations. endAnimation is the shared exit path: it cancels the view's animation,
 * finishes an entry that is still queued, and checks whether everything is done.
 */
package com.melberix.creativecenter.customview;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator base of the style and actor lists: additions and removals are queued and played by
 * the subclass (preAnimateAddImpl, animateAddImpl, animateRemoveImpl), which keeps the running
 * holders in addAnimations and removeAnimations and calls dispatchFinishedWhenDone when one ends;
 * moves and changes are applied at once without animation.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected final RecyclerView recyclerView;
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    public BaseItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /**
     * Called when an addition is queued, before it plays, so a subclass can set the view's
     * starting state. By default it does nothing.
     */
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void runPendingAnimations() {
        // Iterates over a copy so the hooks can change this list without a
        // ConcurrentModificationException.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            animateRemoveImpl(holder);
        }
        // After this clear, only the subclass's running lists keep these holders counted by
        // isRunning.
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            animateAddImpl(holder);
        }
        pendingAdditions.clear();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation of this holder first also drops it from both queues, so it
        // is never queued twice.
        endAnimation(holder);
        pendingRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // The move is reported finished at once. Returning false means no runPendingAnimations
        // call is needed, and the view just appears at its new layout position.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        // The new holder is reported only when it differs from the old one, so a change that keeps
        // the same holder is not reported twice.
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            // A queued addition that never played may still be in the state preAnimateAddImpl gave
            // it. So full alpha, unit scale and zero translation are restored before it is
            // reported.
            resetView(holder);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(addAnimations)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(removeAnimations)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
                || !addAnimations.isEmpty() || !removeAnimations.isEmpty();
    }

    /** Reports the end of all animations once nothing is queued or running any more. */
    protected void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private void resetView(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1);
        holder.itemView.setScaleX(1);
        holder.itemView.setScaleY(1);
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
    }
}
