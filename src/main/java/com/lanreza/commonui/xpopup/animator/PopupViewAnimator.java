/*
 * Animates a popup's content view with its own property animator, in one of two modes fixed at
 * construction: a named PopupAnimation, or a drawer side. For a drawer the animation field is
 * null, and the side check comes first in both initAnimator and animateDismiss. initAnimator puts
 * the view in the mode's start state, animateShow brings every property back to rest, and
 * animateDismiss runs back to that start state.
 */
package com.lanreza.commonui.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

/** Scale, fade and slide animations of popup content, run with the view's own animator. */
public class PopupViewAnimator extends PopupAnimator {
    private final PopupAnimation animation;
    private final PopupPosition side;

    public PopupViewAnimator(View target, int duration, PopupAnimation animation) {
        super(target, duration);
        this.animation = animation;
        this.side = null;
    }

    /** A drawer that slides in from the given side. */
    public PopupViewAnimator(View target, int duration, PopupPosition side) {
        super(target, duration);
        this.animation = null;
        this.side = side;
    }

    /**
     * Falls back to the screen height while the view has no height yet, such as before its first
     * layout, so the offsets below still move it on the first show.
     */
    private float height() {
        int h = targetView.getHeight();
        return h > 0 ? h : targetView.getResources().getDisplayMetrics().heightPixels;
    }

    private float width() {
        int w = targetView.getWidth();
        return w > 0 ? w : targetView.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void initAnimator() {
        if (side != null) {
            // A right drawer starts one width off to the right and a left one a width off to the
            // left; e.g. a 300 px wide drawer starts at +300 or -300.
            targetView.setTranslationX(side == PopupPosition.Right ? width() : -width());
            return;
        }
        switch (animation) {
            case ScaleAlphaFromCenter:
                targetView.setScaleX(0.85f);
                targetView.setScaleY(0.85f);
                targetView.setAlpha(0f);
                break;
            case TranslateAlphaFromBottom:
                // Starts a quarter of the height below its place, e.g. 200 px for an 800 px view,
                // then rises while fading in.
                targetView.setTranslationY(height() / 4);
                targetView.setAlpha(0f);
                break;
            case TranslateAlphaFromTop:
                targetView.setTranslationY(-height() / 4);
                targetView.setAlpha(0f);
                break;
            case TranslateFromBottom:
                targetView.setTranslationY(height());
                break;
            // NoAnimation leaves the view as it is.
            default:
                break;
        }
    }

    @Override
    public void animateShow() {
        // Targets the rest value of every property at once, so this one call undoes the start
        // state of any mode; properties already at rest stay put.
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).translationX(0f).translationY(0f)
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        if (side != null) {
            // A drawer leaves the way it came, back to its off-edge start, with the default
            // interpolator.
            targetView.animate().translationX(side == PopupPosition.Right ? width() : -width())
                    .setDuration(animationDuration).start();
            return;
        }
        switch (animation) {
            case ScaleAlphaFromCenter:
                targetView.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f).setDuration(animationDuration).start();
                break;
            case TranslateAlphaFromBottom:
                targetView.animate().translationY(height() / 4).alpha(0f).setDuration(animationDuration).start();
                break;
            case TranslateAlphaFromTop:
                targetView.animate().translationY(-height() / 4).alpha(0f).setDuration(animationDuration).start();
                break;
            case TranslateFromBottom:
                targetView.animate().translationY(height()).setDuration(animationDuration).start();
                break;
            default:
                break;
        }
    }
}
