/*
 * Mirrors the bottom drawer to the top edge: direction() returns -1, so open, close and drags all
 * work upward, and it accepts a listener that has only open and close callbacks.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawer frame of the popups that slide down from the top edge (CreativeTopPopupView).
 */
public class CreativeSmartTopDragLayout extends CreativeSmartDragLayout {

    public interface DragCloseListener {
        void onClose();

        void onOpen();
    }

    public CreativeSmartTopDragLayout(Context context) {
        this(context, null);
    }

    public CreativeSmartTopDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the two-callback listener in an OnCloseListener that drops drag updates; null clears
     * the current listener.
     */
    public void setOnCloseListener(final DragCloseListener listener) {
        setOnCloseListener(listener == null ? null : new OnCloseListener() {
            @Override
            public void onOpen() {
                listener.onOpen();
            }

            @Override
            public void onClose() {
                listener.onClose();
            }

            @Override
            public void onDrag(int offset, float percent, boolean fromUpToDown) {
            }
        });
    }

    /**
     * Negative, so the hidden position lies above the frame.
     */
    @Override
    protected int direction() {
        return -1;
    }
}
