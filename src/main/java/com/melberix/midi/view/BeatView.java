/*
 * Draws a horizontal slider on a canvas and turns drags into a value, stored as angle in 0..180
 * and exposed as angle + 30, so 30..210. A touch stores its x in touchX, then updateAngleFromTouch
 * clamps it to the track, maps it to angle and notifies the listener, and invalidate() redraws the
 * thumb. Paints and the thumb bitmap are created on the first onDraw, because their sizes depend
 * on getHeight(). All geometry is in fractions of the view height: an inset startAxis of 6/20 of
 * the height on each side, plus finer insets in steps of height/unit.
 */
package com.melberix.midi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.melberix.midi.R;

public class BeatView extends View {
    private Paint outlinePaint;
    private Paint trackPaint;
    private Paint tickPaint;
    private Bitmap thumbBitmap;
    private Rect thumbSrcRect;

    /**
     * Slider position, 0..180 after any touch; the default 90 reports 120 and puts the thumb at
     * the middle of the track.
     */
    private int angle = 90;
    /**
     * Divisor for the height fractions used by the track, the fill and the thumb sizes.
     */
    private int unit = 22;

    /**
     * Every touch event first resets this to false, and only ACTION_UP or ACTION_CANCEL set it
     * back to true, so it reaches the listener as finish.
     */
    private boolean released = true;
    float touchX;
    private BeatChangeListener changeListener;

    public BeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clamps touchX between startAxis + 4/20 of the height and the mirror point on the right, then
     * maps that span linearly to 0..180. Example with height 100 and width 500: startAxis is 30,
     * touchX is kept in 50..450 and the span is 500 - 60 - 40 = 400, so x = 250 gives (250 - 50) *
     * 180 / 400 = 90, reported as 120. The cast truncates the offset to int before the integer
     * multiply and divide.
     */
    private void updateAngleFromTouch() {
        int startAxis = getHeight() * 6 / 20;
        if (touchX < startAxis + getHeight() * 4 / 20) {
            touchX = startAxis + getHeight() * 4 / 20;
        }
        if (touchX > getWidth() - getHeight() * 4 / 20 - startAxis) {
            touchX = getWidth() - getHeight() * 4 / 20 - startAxis;
        }
        angle = (int) (touchX - getHeight() * 4 / 20 - startAxis) * 180 / (getWidth() - (startAxis * 2) - (getHeight() * 8 / 20));
        if (angle < 0) {
            angle = 0;
        }
        if (angle > 180) {
            angle = 180;
        }
        if (changeListener != null) {
            changeListener.onBeatChanged(angle + 30, released);
        }
    }

    private void drawThumb(Canvas canvas) {
        tickPaint.setColor(Color.parseColor("#FF947CD9"));
        int startAxis = getHeight() * 6 / 20;
        tickPaint.setStrokeWidth(0);
        // This inverts the mapping in updateAngleFromTouch: with height 100 and width 500, angle
        // 90 gives 50 + 90 * 400 / 180 = 250, the middle of the track.
        int thumbCenterX = startAxis + getHeight() * 4 / 20 + angle * (getWidth() - startAxis * 2 - getHeight() * 8 / 20) / 180;
        // The progress fill runs from the left end of the background bar to the thumb centre, with
        // the same 8/unit vertical inset as the background in drawTrack, so it covers that bar's
        // left part.
        RectF centerCircleRect = new RectF(startAxis + getHeight() * 4 / unit, getHeight() * 8 / unit, thumbCenterX, getHeight() - getHeight() * 8 / unit);
        canvas.drawRoundRect(centerCircleRect, getHeight() * 4 / unit, getHeight() * 4 / unit, tickPaint);

        // The thumb image is 12/unit of the height wide and the full view height tall, centred on
        // thumbCenterX, and the whole bitmap is scaled into it.
        RectF thumbRectF = new RectF(thumbCenterX - getHeight() * 6 / unit, 0, thumbCenterX + getHeight() * 6 / unit, getHeight());
        canvas.drawBitmap(thumbBitmap, thumbSrcRect, thumbRectF, null);
    }

    private void drawTrack(Canvas canvas) {
        int startAxis = getHeight() * 6 / 20;
        int height = getHeight();
        int tickLength = getHeight() * 4 / unit;
        int tickWidth = getHeight() / unit;
        if (tickWidth < 2) {
            tickWidth = 2;
        }
        // The outer outline bar is inset 2/unit of the height beyond startAxis horizontally and
        // 6/unit vertically; the background bar sits 2/unit further in on every side.
        RectF outlineRect = new RectF(startAxis + getHeight() * 2 / unit, getHeight() * 6 / unit, getWidth() - getHeight() * 2 / unit - startAxis, getHeight() - getHeight() * 6 / unit);
        canvas.drawRoundRect(outlineRect, getHeight() * 4 / unit, getHeight() * 4 / unit, outlinePaint);

        RectF backgroundRect = new RectF(startAxis + getHeight() * 4 / unit, getHeight() * 8 / unit, getWidth() - getHeight() * 4 / unit - startAxis, getHeight() - getHeight() * 8 / unit);
        canvas.drawRoundRect(backgroundRect, getHeight() * 4 / unit, getHeight() * 4 / unit, trackPaint);

        tickPaint.setColor(Color.parseColor("#66FFFFFF"));
        // A tick pair at the horizontal centre, one at the top edge and one at the bottom, drawn
        // more opaque than the quarter ticks below.
        canvas.drawRect(new RectF(getWidth() / 2 - tickWidth / 2, 0, getWidth() / 2 + tickWidth / 2, 0 + tickLength), tickPaint);
        canvas.drawRect(new RectF(getWidth() / 2 - tickWidth / 2, height - tickLength, getWidth() / 2 + tickWidth / 2, height), tickPaint);
        int totalWidth = getWidth() - startAxis * 2;
        tickPaint.setColor(Color.parseColor("#33FFFFFF"));
        //left
        canvas.drawRect(new RectF(totalWidth / 4 - tickWidth / 2 + startAxis, 0, totalWidth / 4 + tickWidth / 2 + startAxis, 0 + tickLength), tickPaint);
        canvas.drawRect(new RectF(totalWidth / 4 - tickWidth / 2 + startAxis, height - tickLength, totalWidth / 4 + tickWidth / 2 + startAxis, height), tickPaint);
        //right
        canvas.drawRect(new RectF(totalWidth * 3 / 4 - tickWidth / 2 + startAxis, 0, totalWidth * 3 / 4 + tickWidth / 2 + startAxis, 0 + tickLength), tickPaint);
        canvas.drawRect(new RectF(totalWidth * 3 / 4 - tickWidth / 2 + startAxis, height - tickLength, totalWidth * 3 / 4 + tickWidth / 2 + startAxis, height), tickPaint);
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlinePaint.setColor(Color.YELLOW);
        outlinePaint.setAntiAlias(true);
        // Depends on getHeight(), which is why this runs from onDraw after layout and not from the
        // constructor.
        outlinePaint.setStrokeWidth(getHeight() * 3 / 44);
        outlinePaint.setColor(Color.parseColor("#1fffffff"));
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#FF221D4E"));
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.parseColor("#FF947CD9"));
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_beat_thumb);
        thumbSrcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
    }

    /**
     * Returns the current value, whether it came from a touch or from setBeatNum.
     */
    public int getBeatNum() {
        return angle + 30;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set-up happens on the first frame; outlinePaint serves as the marker that the paints and
        // the bitmap exist.
        if (outlinePaint == null) {
            initPaints();
        }
        drawTrack(canvas);
        drawThumb(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the drag once the slider has it.
        getParent().requestDisallowInterceptTouchEvent(true);//父级View不能拦截事件
        released = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                break;
            // ACTION_UP falls through into the MOVE case, which only reads the same x again.
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                released = true;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchX = event.getX();
                released = true;
                break;

        }
        // Runs for every event, including ones the switch ignores, using the last stored touchX.
        updateAngleFromTouch();
        invalidate();
        return true;
    }

    public void setBeatChangeListener(BeatChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * No clamping or listener call here; a value outside 30..210 only gets clamped on the next
     * touch.
     */
    public void setBeatNum(int num) {
        angle = num - 30;
        invalidate();
    }

    public BeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * bpm is angle + 30, and finish is true on the event that ends a touch.
     */
    public interface BeatChangeListener {
        void onBeatChanged(int bpm, boolean finish);
    }
}
