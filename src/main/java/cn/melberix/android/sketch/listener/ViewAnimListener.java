/*
 * Disables the animated view while a view-property animation runs, and re-enables it when the
 * animation ends or is cancelled. It then detaches itself from the animator, so each instance
 * serves a single run.
 */
package cn.melberix.android.sketch.listener;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class ViewAnimListener extends ViewPropertyAnimatorListenerAdapter {
    private ViewPropertyAnimatorCompat animator;

    public ViewAnimListener(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(View target) {
        super.onAnimationCancel(target);
        target.setEnabled(true);
        this.animator.setListener(null);
        animator = null;
    }

    @Override
    public void onAnimationEnd(View target) {
        super.onAnimationEnd(target);
        target.setEnabled(true);
        this.animator.setListener(null);
        animator = null;
    }

    @Override
    public void onAnimationStart(View target) {
        super.onAnimationStart(target);
        // Disabling blocks taps on the view until the animation finishes or is cancelled.
        target.setEnabled(false);
    }
}
