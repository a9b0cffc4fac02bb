/*
 * Tracks a popup's life with two flags. created makes inflation happen on the first show only, and
 * showing turns repeated show or dismiss calls into no-ops. onShow and the removal are timed by
 * callbacks posted DURATION later, not by animation listeners, so they follow that fixed delay
 * whichever animation is set, or none. While attached, the popup consumes back presses and any
 * touch its content does not take, so nothing beneath receives them.
 */
package cn.melberix.android.sketch.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.melberix.android.sketch.popup.animation.PopupAnimation;

/**
 * A popup laid over the whole activity window (added to its decor view), with the content from
 * getImplLayoutId in the middle. Lifecycle: show() builds the content once (initPopupContent, then
 * onCreate), animates it in and calls onShow() when shown; dismiss() runs beforeDismiss() first,
 * then the content animates out, the popup leaves the window and onDismiss() and doAfterDismiss()
 * run. isShow() tells whether it is showing.
 */
public abstract class CenterPopupView extends FrameLayout {
    private static final long DURATION = PopupAnimation.DURATION;
    private final FrameLayout contentFrame;
    private boolean created;
    private boolean showing;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean shadow = true;
    private PopupAnimation animation;
    private cn.melberix.android.sketch.xpopup.enums.PopupAnimation popupAnimation;
    /**
     * Kept as a single instance so show() can cancel it with removeCallbacks. Reopening within
     * DURATION of a dismiss stops the pending removal and the dismiss callbacks.
     */
    private final Runnable afterDismissTask = () -> {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        doAfterDismiss();
    };

    public CenterPopupView(@NonNull Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        // contentLayoutParams is called from the constructor, so an override runs before the
        // subclass's own fields are initialised.
        addView(contentFrame, contentLayoutParams());
        // Lets requestFocus in show() take key focus, which dispatchKeyEvent needs in order to see
        // the back key.
        setFocusableInTouchMode(true);
    }

    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    protected abstract int getImplLayoutId();

    /**
     * Options are read only inside show() and dismiss(), so they take effect from the next of
     * those calls.
     */
    public void setOptions(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, boolean shadow,
                           PopupAnimation animation, cn.melberix.android.sketch.xpopup.enums.PopupAnimation popupAnimation) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.shadow = shadow;
        this.animation = animation;
        this.popupAnimation = popupAnimation;
    }

    public CenterPopupView show() {
        Activity activity = activityOf(getContext());
        // Returns unchanged when already showing, or when the context chain holds no live
        // activity, as with an application context.
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        showing = true;
        removeCallbacks(afterDismissTask);
        // After a dismiss cancelled by a quick reshow, the popup is still attached and must not be
        // added twice.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The dim is set on this full-window view, behind the centred content.
        if (shadow) {
            setBackgroundColor(0x7F000000);
        }
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
            initPopupContent();
            onCreate();
        }
        requestFocus();
        // animation takes precedence over popupAnimation. With neither set, the content appears at
        // once, but onShow still waits DURATION.
        if (animation != null) {
            animation.setTargetView(contentFrame);
            animation.prepare();
            animation.animateShow();
        } else if (popupAnimation != null) {
            contentFrame.setAlpha(0f);
            // Posted so getHeight() is known after layout. The content starts one full height
            // below and slides up while fading in.
            post(() -> {
                contentFrame.setTranslationY(getHeight());
                contentFrame.animate().translationY(0).alpha(1f).setDuration(DURATION).start();
            });
        }
        postDelayed(this::onShow, DURATION);
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // Cleared before beforeDismiss(), so a dismiss call made from inside that hook returns at
        // once.
        showing = false;
        beforeDismiss();
        if (animation != null) {
            animation.animateHide();
        } else if (popupAnimation != null) {
            contentFrame.animate().translationY(getHeight()).alpha(0f).setDuration(DURATION).start();
        }
        postDelayed(afterDismissTask, DURATION);
    }

    public boolean isShow() {
        return showing;
    }

    /** The content has just been inflated. */
    protected void initPopupContent() {
    }

    /** Runs once, after initPopupContent(). */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    /** The popup has left the window. */
    protected void doAfterDismiss() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP outside the content's hit rect. contentFrame is a direct child,
        // so its hit rect is in the same coordinates as the event.
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            Rect rect = new Rect();
            contentFrame.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                dismiss();
            }
            // The back key is consumed on both down and up, and the popup dismisses only on up.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Unwraps context wrappers until an Activity is found. It returns null once the chain reaches
     * a context that is not a wrapper.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
