/*
 * Draws an antialiased filled oval stretched to the view's measured size, translucent white by
 * default, and setBackgroundColor recolors that oval instead of the view's background.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RoundView extends View {
    private Paint paint;
    private RectF bounds;
    private int sizeOffset = 0;
    private int defaultSize = 18;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        bounds = new RectF();
        paint = new Paint();
        paint.setColor(0x4DFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds follow the measured size, so unequal sides give an ellipse and equal sides give a
        // circle.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only the oval's paint changes; View's own background is not set.
        paint.setColor(backgroundColor);
        invalidate();
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
