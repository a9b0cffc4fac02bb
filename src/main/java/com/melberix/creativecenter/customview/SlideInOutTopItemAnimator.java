/*
 * Item animator that slides added items down from above and slides removed items up while fading
 * them. The distance is the item's decorated bottom in the layout manager, stored in
 * exitTranslation just before each use, so the item moves just far enough for that bottom to reach
 * the list's top edge. Each holder is tracked in addAnimations or removeAnimations, start and
 * finish events are dispatched around the animation, and dispatchFinishedWhenDone runs after the
 * holder leaves its list.
 */
package com.melberix.creativecenter.customview;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: Item新增时从上面滑入与删除时向上面滑出的动画
 */

public class SlideInOutTopItemAnimator extends BaseItemAnimator {
    /**
     * Set by saveExitTranslation() right before each use, so it holds the value for the holder
     * being set up.
     */
    float exitTranslation;
    /**
     * Duration in ms for adds and removes; the constructor replaces the 250 default.
     */
    int animDuration = 250;

    public SlideInOutTopItemAnimator(RecyclerView recyclerView, int animDuration) {
        super(recyclerView);
        this.animDuration = animDuration;
    }

    /*
     * ItemAnimator API implementation:
     * Item 动画的实现
     */

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        addAnimations.add(holder);

        // Slides from -exitTranslation to the laid-out place, e.g. an item whose bottom is at 300
        // px starts at -300 and moves down 300 px.
        animation.translationY(0)
                .alpha(1)
                .setDuration(animDuration)
                .setListener(new VpaListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setAlpha(1);
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Listener cleared and state reset; the holder leaves addAnimations before
                        // dispatchFinishedWhenDone runs.
                        animation.setListener(null);

                        view.setTranslationY(0);
                        view.setAlpha(1);

                        dispatchAddFinished(holder);
                        addAnimations.remove(holder);

                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;

        // Measured from the current layout before the view starts moving.
        saveExitTranslation(holder);
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        removeAnimations.add(holder);

        // Moves up by the decorated bottom while fading to 0.
        animation.setDuration(animDuration)
                .alpha(0)
                .translationY(-exitTranslation)
                .setListener(new VpaListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        super.onAnimationCancel(view);
                        view.setAlpha(1);
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animation.setListener(null);

                        view.setAlpha(1);
                        // The view is made opaque again and returned to its laid-out place when
                        // the removal ends.
                        view.setTranslationY(0);

                        dispatchRemoveFinished(holder);
                        removeAnimations.remove(holder);

                        dispatchFinishedWhenDone();
                    }
                })
                .start();
    }

    @Override
    protected void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {
        saveExitTranslation(holder);
        // Starts shifted up so its decorated bottom sits at the list's top edge.
        holder.itemView.setTranslationY(-exitTranslation);
    }

    private void saveExitTranslation(RecyclerView.ViewHolder holder) {
        // Includes bottom decoration insets; needs a layout manager set on recyclerView.
        exitTranslation = recyclerView.getLayoutManager().getDecoratedBottom(holder.itemView);
    }
}
