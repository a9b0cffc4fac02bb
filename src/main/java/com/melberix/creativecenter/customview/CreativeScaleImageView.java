/*
 * Every touch goes to a scale detector and a gesture detector, which share one matrix. Pinches
 * scale it about the pinch focus, and scrolls move it only while zoomed. Each change goes through
 * apply, which switches to matrix scaling and reports where the drawable's left edge lands.
 * resetScale goes back to fit-center display.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture of the upload preview that can be pinched between 1x and 4x and dragged while zoomed; a
 * tap is reported as a click, every zoom step as onScale and every move as the picture's left edge.
 */
public class CreativeScaleImageView extends AppCompatImageView {

    public interface ImageClickListener extends View.OnClickListener {
        void onScale(float scale);

        void onPositionChanged(int left);
    }

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private float scale = 1f;
    private ImageClickListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public CreativeScaleImageView(Context context) {
        this(context, null);
    }

    public CreativeScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped to 1..4 and only its ratio to the old one is posted. At
                // 3x, a pinch factor of 2 gives next = 4 and factor = 4/3.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                if (listener != null) {
                    listener.onScale(scale);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onClick(CreativeScaleImageView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the picture with the finger.
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnImageClick(ImageClickListener listener) {
        this.listener = listener;
    }

    public float getScale() {
        return scale;
    }

    public void resetScale() {
        scale = 1f;
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void apply() {
        // On the first change after fit-center display, the fit-center matrix is folded in. The
        // picture then keeps its fitted place and size instead of jumping to the top-left at
        // natural size.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.preConcat(getImageMatrix());
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        if (listener != null && getDrawable() != null) {
            // The drawable's intrinsic bounds are mapped through the matrix to find its left edge
            // in view pixels, which is then cut to an int.
            rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.mapRect(rect);
            listener.onPositionChanged((int) rect.left);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps both detectors receiving the rest of the gesture.
        return true;
    }
}
