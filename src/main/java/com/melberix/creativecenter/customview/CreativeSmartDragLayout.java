/*
 * Slides its topmost child in and out by animating translationY and lets the user drag or tap it
 * away. open() parks the child past the frame edge on the side direction() picks and animates it
 * home; close() animates it back out. Each flips the opened flag and tells the listener only when
 * its animation ends, or at once when there is no child.
 */
package com.melberix.creativecenter.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drawer frame of the sliding popups: open() slides its content in from the bottom edge, close()
 * slides it out again, and a tap outside the content (when allowed) or a drag of more than a third
 * of its height closes it; the listener hears open, close and the drag progress.
 */
public class CreativeSmartDragLayout extends FrameLayout {

    public interface OnCloseListener {
        void onOpen();

        void onClose();

        /**
         * offset is pixels toward the hidden side, percent is that offset over the child's height,
         * and fromUpToDown is true when that side is below.
         */
        void onDrag(int offset, float percent, boolean fromUpToDown);
    }

    private static final int DURATION = 250;
    private OnCloseListener listener;
    private boolean dragEnabled = true;
    private boolean dismissOnTouchOutside = true;
    private boolean shadowBg = true;
    private float downY;
    /**
     * Changes only when a slide ends, so during one isOpened() still returns the old state.
     */
    private boolean opened;

    public CreativeSmartDragLayout(Context context) {
        this(context, null);
    }

    public CreativeSmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void enableDrag(boolean enable) {
        dragEnabled = enable;
    }

    public void dismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    public void hasShadowBg(boolean shadow) {
        shadowBg = shadow;
    }

    public boolean isOpened() {
        return opened;
    }

    /** The sign of the content's hidden position: 1 below the frame, -1 above it. */
    protected int direction() {
        return 1;
    }

    /**
     * The last child, drawn on top, is the one that slides; null when the frame is empty.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public void open() {
        View content = content();
        if (shadowBg) {
            setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        }
        if (content == null) {
            opened = true;
            dispatchOpen();
            return;
        }
        // The larger height puts even a short child fully out of view: a 600 px child in a 1920 px
        // frame starts at 1920, or -1920 on the top drawer. Before layout both heights are 0 and
        // nothing slides.
        float hidden = direction() * Math.max(content.getHeight(), getHeight());
        content.setTranslationY(hidden);
        content.animate().translationY(0).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                opened = true;
                dispatchOpen();
            }
        }).start();
    }

    public void close() {
        View content = content();
        setBackgroundColor(Color.TRANSPARENT);
        if (content == null) {
            opened = false;
            dispatchClose();
            return;
        }
        float hidden = direction() * Math.max(content.getHeight(), getHeight());
        content.animate().translationY(hidden).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                opened = false;
                dispatchClose();
            }
        }).start();
    }

    protected void dispatchOpen() {
        if (listener != null) {
            listener.onOpen();
        }
    }

    protected void dispatchClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    protected void dispatchDrag(int offset, float percent, boolean fromUpToDown) {
        if (listener != null) {
            listener.onDrag(offset, percent, fromUpToDown);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && content != null && content.getHeight() > 0) {
                    // Positive means toward the hidden side, down on the bottom drawer and up on
                    // the top one; moves the other way leave the child where the last move put it.
                    float dy = (event.getY() - downY) * direction();
                    if (dy > 0) {
                        content.setTranslationY(dy * direction());
                        // A 300 px drag on a 900 px child gives offset 300 and percent 0.33.
                        dispatchDrag((int) dy, dy / content.getHeight(), direction() > 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean outside = content == null || event.getY() < content.getTop() || event.getY() > content.getBottom();
                // It needs more than a third: on a 900 px child a translation of 300 keeps it open
                // and 301 closes it. A child of zero height never counts.
                boolean draggedFar = content != null && content.getHeight() > 0
                        && Math.abs(content.getTranslationY()) > content.getHeight() / 3f;
                // An outside release closes only if the finger moved under 10 px since the down,
                // so only a tap counts; drag dismissal also needs dragEnabled.
                if ((outside && dismissOnTouchOutside && Math.abs(event.getY() - downY) < 10) || (dragEnabled && draggedFar)) {
                    close();
                } else if (content != null) {
                    // setListener(null) clears the listener that open() or close() left on the
                    // animator, which would otherwise fire dispatchOpen or dispatchClose again
                    // when this snap ends.
                    content.animate().translationY(0).setDuration(DURATION).setListener(null).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
