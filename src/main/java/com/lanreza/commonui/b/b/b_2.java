package com.lanreza.commonui.b.b;

import android.view.View;

/** Moves a popup's content in and out (the popup animator). */
public abstract class b_2 {
    public final View targetView;
    public final int animationDuration;

    protected b_2(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }

    /** Puts the target at the start of the show animation. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
