/*
 * Keeps the swatch state in fields that onDraw reads on each pass. Every setter stores its value
 * and invalidates, so changes appear on the next frame. Only the two-argument constructor can set
 * showUnselColor, so views inflated from XML draw a ring only while selected.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round colour swatch: a filled circle in the colour, ringed in white while selected and checked,
 * in the unselected colour otherwise. Without a colour it shows an empty ring, the slot of a
 * custom colour still to be picked.
 */
public class CircleColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private boolean hasColor;
    /**
     * Defaults to true, so selecting a swatch is enough to show the white ring.
     */
    private boolean checked = true;
    private boolean showUnselColor;
    private int unselColor = 0x33FFFFFF;
    private float strokeWidth;

    public CircleColorView(Context context, boolean showUnselColor) {
        super(context);
        this.showUnselColor = showUnselColor;
        init();
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        setStokeWidth(2);
    }

    public void setStokeWidth(int dp) {
        // Converts dp to pixels without rounding: 2 dp at density 3 gives 6 px.
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        // Once set there is no way back to the empty-ring state. Setting colour 0 still counts as
        // having a colour.
        hasColor = true;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public boolean hasColor() {
        return hasColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setUnselColor(int unselColor) {
        this.unselColor = unselColor;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius fits the shorter half of the view, so non-square bounds still give a circle.
        float r = Math.min(cx, cy);
        ringPaint.setStrokeWidth(strokeWidth);
        if (hasColor) {
            fillPaint.setColor(color);
            // The fill is inset by two stroke widths, leaving a gap inside the ring. On a 60 px
            // view with a 6 px stroke, r is 30, the fill radius is 18 and the ring is centred at
            // 27.
            canvas.drawCircle(cx, cy, r - strokeWidth * 2, fillPaint);
        } else {
            ringPaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, r - strokeWidth * 2, ringPaint);
        }
        if (isSelected() || showUnselColor) {
            // White needs both selected and checked. An unselected view drawn because of
            // showUnselColor, or a selected but unchecked one, gets unselColor.
            ringPaint.setColor(isSelected() && checked ? Color.WHITE : unselColor);
            // Inset by half the stroke width, so the stroke's outer edge meets the view's edge.
            canvas.drawCircle(cx, cy, r - strokeWidth / 2, ringPaint);
        }
    }
}
