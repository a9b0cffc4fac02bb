/*
 * Draws a full circle as the track, then an arc that starts at the top and runs clockwise over
 * progress / maxProgress of 360 degrees. The setters clamp their input and redraw.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring of the sound play buttons and the recorder: a grey track with the done part
 * drawn over it, red while recording and blue while playing back.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxProgress = 100;
    private int progress;
    private boolean recordMode;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at 1 or more so the sweep division in onDraw never divides by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Kept within 0..maxProgress: with a max of 100, setProgress(150) stores 100 and -5 stores
        // 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void switchToRecordMode() {
        recordMode = true;
        invalidate();
    }

    public void switchToPlayMode() {
        recordMode = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side and at least 2 px, so a 120x96 view gets 8
        // px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the ring inside the view instead of clipped at its
        // edges.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(recordMode ? Color.RED : Color.rgb(0x3D, 0x7B, 0xFF));
        // The arc starts at -90, the top of the circle. Progress 25 of 100 sweeps 90 degrees
        // clockwise, a quarter ring.
        canvas.drawArc(bounds, -90, 360f * progress / maxProgress, false, paint);
    }
}
