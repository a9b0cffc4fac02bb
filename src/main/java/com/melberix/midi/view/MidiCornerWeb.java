/*
 * Clips a WebView's drawing to a rounded rectangle. The constructors set all four radii to 12 dp
 * through setCornerRadii, onMeasure rebuilds clipPath from the measured size and those radii, and
 * onDraw applies the clip before the WebView paints. As a result, a change of radius shows only
 * after the next measure.
 */
package com.melberix.midi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.melberix.midi.f.DensityUtils;

public class MidiCornerWeb extends WebView {

    private Path clipPath;
    private Paint normalPaint;
    private Paint clearPaint;

    // 特定圆角半径
    private float radiusTopLeft = 0;
    private float radiusTopRight = 0;
    private float radiusBottomRight = 0;
    private float radiusBottomLeft = 0;

    // 保存四个圆角半径的数组
    private float[] cornerRadii = new float[]{radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
            radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft};

    private int viewWidth;
    private int viewHeight;

    public MidiCornerWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public MidiCornerWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        normalPaint = new Paint();
        normalPaint.setXfermode(null);
        float round = DensityUtils.dpToPx(context, 12);
        setCornerRadii(round, round, round, round);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topLeft;

        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;

        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;

        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath != null) {
            // The canvas arrives shifted by the scroll offset, so the clip is applied with that
            // shift undone. The rounded corners then stay on the visible edges instead of
            // scrolling away with the page.
            canvas.translate(getScrollX(), getScrollY());
            canvas.clipPath(clipPath);
            canvas.translate(-getScrollX(), -getScrollY());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A new path on each measure pass keeps the clip matching the current size.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), cornerRadii, Path.Direction.CW);
    }
}
