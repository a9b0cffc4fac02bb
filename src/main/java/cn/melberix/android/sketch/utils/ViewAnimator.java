/*
 * Starts short property animations on views through ViewCompat: fades, horizontal slides with a
 * fade, scaling with a fade, and a vertical slide. Each animation runs from the view's current
 * values and gets a ViewAnimListener built from its own animator. Each lasts 300 ms, except the
 * vertical slide, which lasts 200 ms.
 */
package cn.melberix.android.sketch.utils;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import cn.melberix.android.sketch.listener.ViewAnimListener;

public class ViewAnimator {

    public static void toggleFade(final View target, boolean isFade) {
        animateAlpha(target, isFade, 1);
    }

    /**
     * from is the end alpha when not fading, not a start value; fading always ends at 0.
     */
    public static void animateAlpha(final View target, boolean isFade, float from) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(target)
                .alpha(isFade ? 0f : from);
        animatorCompat.setListener(new ViewAnimListener(animatorCompat))
                .setDuration(300)
                .start();
    }

    public static void animateSlide(boolean isLeft, final View target, float distance) {
        // Sliding left also fades the view out, and sliding right fades it in to full alpha.
        animateSlideAlpha(isLeft, target, distance, isLeft ? true : false);
    }

    public static void animateSlideAlpha(boolean isLeft, final View target,
                                         float distance, boolean isFade) {
        // translationXBy is relative, so repeated calls add up. isLeft moves the view by
        // -distance.
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(target)
                .alpha(isFade ? 0f : 1)
                .translationXBy(isLeft ? -distance : distance);
        animatorCompat.setListener(new ViewAnimListener(animatorCompat))
                .setDuration(300)
                .start();
    }

    public static void animateSlideAlphaTo(boolean isLeft, final View target,
                                         float distance, boolean isFade, float from) {
        // Here fading ends at from, and not fading ends at full alpha.
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(target)
                .alpha(isFade ? from : 1)
                .translationXBy(isLeft ? -distance : distance);
        animatorCompat.setListener(new ViewAnimListener(animatorCompat))
                .setDuration(300)
                .start();
    }

    public static void animateScaleAlpha(boolean isScaled, final View target, float scale, boolean isFade) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(target)
                .alpha(isFade ? 0f : 1)
                .scaleX(isScaled ? scale : 1)
                .scaleY(isScaled ? scale : 1);
        animatorCompat.setListener(new ViewAnimListener(animatorCompat))
                .setDuration(300)
                .start();
    }

    public static void animateSlideY(final View target, float distance) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(target)
                .translationYBy(distance);
        animatorCompat.setListener(new ViewAnimListener(animatorCompat))
                .setDuration(200)
                .start();
    }

}
