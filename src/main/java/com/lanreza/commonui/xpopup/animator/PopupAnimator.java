package com.lanreza.commonui.xpopup.animator;

import android.view.View;

/** Moves a popup's content in and out. */
public abstract class PopupAnimator {
    public final View targetView;
    public final int animationDuration;

    protected PopupAnimator(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }

    /** Puts the target at the start of the show animation. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
