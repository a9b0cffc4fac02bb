/*
 * Base state for an item drawn on a sketch: its owning Tool, bounds, frame, paint, angle, rotation
 * and visibility. computeOffset uses the sketch bounds from the Tool's view to decide which side a
 * handle goes on. It remembers that choice between calls, so the handle moves only when its
 * current side runs out of room.
 */
package cn.melberix.android.sketch.model;

import android.graphics.Paint;
import android.graphics.RectF;

import cn.melberix.android.sketch.view.tool.Tool;

public class SketchElement {
    private Tool view;
    RectF bounds = new RectF();
    Paint paint = new Paint();
    RectF frame = new RectF();
    /**
     * The element's own angle in degrees; starts at 0.
     */
    float angle = 0.0f;
    int handleWidth = 100;
    int handleHeight = 100;
    protected float rotation = 0;
    protected boolean placeRight = true;
    protected boolean placeBottom = true;
    protected boolean visible = true;

    // Picks on which side of the element a handle goes, flipping sides when it would leave the visible area.
    protected int[] computeOffset() {
        int[] offset = new int[2];
        // Requires setView to have been called first, because view is null until then.
        RectF bounds = getView().getView().getRectHelper().getSketchBounds();
        int delta = getView().getView().dpToPx(18);
        float right = this.bounds.right;
        float left = this.bounds.left;
        float top = this.bounds.top;
        float bottom = this.bounds.bottom;
        // Text elements measure from frame instead of bounds.
        if (this instanceof SketchText) {
            right = this.frame.right;
            left = this.frame.left;
            top = this.frame.top;
            bottom = this.frame.bottom;
        }
        // The handle stays on the right only if a gap of two deltas remains inside the sketch's
        // right edge. For example, with delta 36, right 900 and sketch right 960: 900 + 72 = 972 >
        // 960, so it flips to the left.
        if (this.placeRight) {
            this.placeRight = right + delta + delta <= bounds.right;
        } else {
            // Once the handle is on the left, this compares left minus two deltas with the
            // sketch's left edge. A true result moves the handle back to the right.
            this.placeRight = left - delta - delta <= bounds.left;
        }
        if (this.placeBottom) {
            this.placeBottom = bottom + delta + delta <= bounds.bottom;
        } else {
            this.placeBottom = top - delta - delta <= bounds.top;
        }
        // Offsets are plus or minus delta pixels, positive meaning right and below.
        offset[0] = this.placeRight ? delta : -delta;
        offset[1] = this.placeBottom ? delta : -delta;
        return offset;
    }

    public float getRotation() {
        // The remainder keeps its sign, so -90 stays -90 and 450 becomes 90.
        return this.rotation % 360.0f;
    }

    public RectF getFrame() {
        return frame;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Tool getView() {
        return this.view;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getAngle() {
        return this.angle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected void setPlaceRight(boolean placeRight) {
        this.placeRight = placeRight;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    protected void setPlaceBottom(boolean placeBottom) {
        this.placeBottom = placeBottom;
    }

    public void setView(Tool view) {
        this.view = view;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
