/*
 * Builds single-property ObjectAnimators for a View's alpha, X or Y scale, or horizontal
 * translation, each given the duration in milliseconds and returned unstarted, so the caller
 * starts it or combines it with others.
 */
package com.melberix.creativecenter.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorFactory {

    public static ObjectAnimator fadeAnimator(View target, float from, float to, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", from, to);
        alpha.setDuration(duration);
        return alpha;
    }

    public static ObjectAnimator scaleAnimator(View target, boolean isX, float from, float to,
                                               long duration) {
        // isX picks the property: true animates scaleX, false scaleY; from 1f to 0.5f with
        // duration 200 halves the view's width or height over 0.2 seconds.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, isX ? "scaleX" : "scaleY", from, to);
        scaleX.setDuration(duration);
        return scaleX;
    }

    public static ObjectAnimator translateXAnimator(View target, float from, float to,
                                                    long duration) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", from, to);
        translationX.setDuration(duration);
        return translationX;
    }
}
