/*
 * Draws a translucent dark overlay over the whole view with holes cut around highlight regions,
 * and decides for each touch whether to consume it or let it pass through. setHighlightRegions
 * stores the regions and rebuilds the path once the view has a size; if it has no size yet, onDraw
 * builds the path on the first draw. Touch handling reads the same array and lets taps inside
 * regions flagged needClick reach the views below.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.melberix.creativecenter.bean.GuideHighlightInfo;

public class CreationGuideView extends View {

    private Paint paint;
    private Path path;
    private Path holePath;
    private GuideHighlightInfo[] highlights;

    public CreationGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CreationGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Builds the overlay as the full-view rectangle minus the union of all highlight shapes, each
     * grown by its padding. Region type 0 is a rectangle, 1 a circle and 2 a rounded rectangle;
     * other types cut no hole.
     */
    private void updatePath() {
        if (path == null) {
            path = new Path();
            holePath = new Path();
        }
        holePath.reset();
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CCW);
        // With no highlights, the whole view is dimmed; onDraw draws the full rectangle.
        if (highlights == null || highlights.length == 0) {
            invalidate();
            return;
        }
        for (GuideHighlightInfo info : highlights) {
            float inc = info.getPadding();
            switch (info.getRegionType()) {
                case 2:
                    holePath.addRoundRect(info.getLeft() - inc, info.getTop() - inc, info.getRight() + inc,
                            info.getBottom() + inc, info.getRoundRadius(), info.getRoundRadius(), Path.Direction.CCW);
                    break;
                case 1:
                    // The radius comes from the height alone; e.g. top 100, bottom 160 and padding
                    // 8 give radius 38, centered midway between the edges.
                    holePath.addCircle((info.getLeft() + info.getRight()) / 2f, (info.getTop() + info.getBottom()) / 2f,
                            (info.getBottom() - info.getTop()) / 2f + inc, Path.Direction.CCW);
                    break;
                case 0:
                    holePath.addRect(info.getLeft() - inc, info.getTop() - inc, info.getRight() + inc,
                            info.getBottom() + inc, Path.Direction.CCW);
                    break;
            }
        }
        // DIFFERENCE removes the holes from the rectangle, so those areas are left undrawn.
        path.op(holePath, Path.Op.DIFFERENCE);
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#bf0a002a"));
    }

    private boolean allowsTouch(float x, float y) {
        // Touches can arrive before setHighlightRegions has been called; then nothing passes through.
        if (highlights == null) return true;
        for (GuideHighlightInfo info : highlights) {
            if (!info.isNeedClick()) continue;
            // Uses strict bounds without padding, so a touch on an edge or in the padding ring is
            // still consumed. Returning false lets the touch go to the views below.
            if (x > info.getLeft() && x < info.getRight() && y > info.getTop() && y < info.getBottom()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null) {
            updatePath();
        }
        if (path != null) canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return allowsTouch(event.getX(), event.getY());
    }

    public void setHighlightRegions(GuideHighlightInfo[] infos) {
        this.highlights = infos;
        // Before layout the size is zero, so the path is built on the first onDraw instead.
        if (getWidth() <= 0 || getHeight() <= 0) return;
        updatePath();
    }
}
