package cn.melberix.android.sketch.popup.animation;

import android.view.View;

/**
 * A caller's own show and hide animation of a popup's content (targetView): prepare sets the start
 * state, animateShow and animateHide run the animations.
 */
public abstract class PopupAnimation {
    public static final long DURATION = 300;
    protected View targetView;

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public abstract void prepare();

    public abstract void animateShow();

    public abstract void animateHide();
}
