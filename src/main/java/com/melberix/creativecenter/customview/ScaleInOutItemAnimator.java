/*
 * Item animator that grows added items from scale 0 to full size and shrinks removed ones to
 * nothing while fading them. It fills BaseItemAnimator's hooks: preAnimateAddImpl sets the start
 * state before animateAddImpl runs, and each animate method records the holder in addAnimations or
 * removeAnimations, dispatches start and finish events around the animation, and calls
 * dispatchFinishedWhenDone after taking the holder off its list. On end or cancel the view is set
 * back to alpha 1 and scale 1.
 */
package com.melberix.creativecenter.customview;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 新增和删除item时缩放的动画
 */

public class ScaleInOutItemAnimator extends BaseItemAnimator {

    private float pivotX = .5f;
    private float pivotY = .5f;
    private float pivotXOffset = .5f;
    private float pivotYOffset = .5f;
    private float centerFraction = .5f;

    private float initialScaleX;
    private float initialScaleY;

    public ScaleInOutItemAnimator(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /*
     * ItemAnimator API implementation:
     * Item 动画的实现
     */

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        // The holder stays in addAnimations from before the start until its end callback.
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        addAnimations.add(holder);

        // Grows from the scale 0 set in preAnimateAddImpl to 1 over getAddDuration().
        animation.scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setDuration(getAddDuration())
                .setListener(new VpaListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Listener cleared first so later animations on this view do not call it;
                        // the holder leaves addAnimations before dispatchFinishedWhenDone runs.
                        animation.setListener(null);
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                        dispatchAddFinished(holder);
                        addAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        removeAnimations.add(holder);

        // Shrinks and fades to 0 over getRemoveDuration().
        animation.setDuration(getRemoveDuration())
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setListener(new VpaListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        super.onAnimationCancel(view);
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animation.setListener(null);
                        // Reset after removal so the view is not left invisible when reused.
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                        dispatchRemoveFinished(holder);
                        removeAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                })
                .start();
    }

    @Override
    protected void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {
        // The scale before the reset is kept in initialScaleX and initialScaleY.
        saveInitialScale(holder);
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
    }

    private void saveInitialScale(RecyclerView.ViewHolder holder) {
        initialScaleX = holder.itemView.getScaleX();
        initialScaleY = holder.itemView.getScaleY();
    }
}
