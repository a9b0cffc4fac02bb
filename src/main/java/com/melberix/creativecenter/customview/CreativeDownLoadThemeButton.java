/*
 * A pill-shaped text button for downloading a theme. It paints its own background under the text,
 * in one of three looks chosen by setState. State 1 also draws a progress fill from the value
 * given to setProgress. onDraw paints the background before calling the text view's draw, so the
 * label lands on top.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import com.melberix.creativecenter.R;

public class CreativeDownLoadThemeButton extends AppCompatTextView {

    private Paint paint;
    // 0 可点击    1 下载中,绘制进度   2 不可点击,半透明
    private int state = 0;
    /**
     * A percentage from 0 to 100; drawProgress scales it to the view width.
     */
    private int progress = 0;
    private int primaryColor = Color.parseColor("#FF834DF7");
    private int whiteColor = Color.parseColor("#FFFFFFFF");
    private int translucentWhite = Color.parseColor("#80FFFFFF");
    private int translucentPrimary = Color.parseColor("#80834DF7");
    private int trackColor = Color.parseColor("#33ffffff");

    public CreativeDownLoadThemeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreativeDownLoadThemeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawBackground(Canvas canvas) {
        switch (state) {
            case 0:
                paint.setColor(primaryColor);
                // A corner radius of half the height turns both ends into full semicircles.
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight() / 2, getHeight() / 2, paint);
                break;
            case 1:
                paint.setColor(primaryColor);
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight() / 2, getHeight() / 2, paint);
                drawProgress(canvas);
                break;
            case 2:
                paint.setColor(translucentPrimary);
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight() / 2, getHeight() / 2, paint);
                break;
        }
    }

    /**
     * Fills the track color from the left edge to progressWidth and follows the pill's rounded
     * ends. There are three cases: the fill edge lies inside the left cap, in the straight middle,
     * or inside the right cap.
     */
    private void drawProgress(Canvas canvas) {
        paint.setColor(trackColor);
        int total = getWidth();
        // A zero width before layout would make every branch degenerate, so nothing is drawn.
        if (total == 0) return;
        int progressWidth = (int) (progress / 100f * total);
        int roundRadius = getHeight() / 2;

        // Inside the left cap a filled arc segment is drawn, and asin gives the angle of the fill
        // edge. Example: height 40 gives radius 20; width 200 at 5% gives progressWidth 10, offset
        // asin(10/20) = 30 degrees, so the sweep is 120 degrees starting at 120.
        if (progressWidth <= roundRadius) {
            double offset;
            offset = Math.toDegrees(Math.asin((roundRadius - progressWidth) / (double) roundRadius));
            canvas.drawArc(0, 0, roundRadius * 2, getHeight(), (float) (90 + offset), (float) (180 - 2 * offset), false, paint);
        } else if (progressWidth > total - roundRadius) {
            double offset = Math.toDegrees(Math.asin((roundRadius - total + progressWidth) / (double) roundRadius));
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), roundRadius, roundRadius, paint);
            paint.setColor(primaryColor);
            canvas.drawArc(getWidth() - 2 * roundRadius, 0, getWidth(), getHeight(), (float) (-90 + offset), (float) (180 - 2 * offset), false, paint);
        } else {
            // Middle case: the full left half-circle plus a rectangle from the cap's center out to
            // progressWidth.
            canvas.drawArc(0, 0, roundRadius * 2, getHeight(), 90, 180, false, paint);
            canvas.drawRect(roundRadius, 0, progressWidth, getHeight(), paint);
        }
    }

    private void initPaint() {
        setTextColor(whiteColor);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only state 0 enables the button. Any other value keeps the previous text and enabled flag
     * but is still stored, and drawBackground then paints no background.
     */
    public void setState(int status) {
        state = status;
        switch (status) {
            case 0:
                setEnabled(true);
                setTextColor(whiteColor);
                setText(getResources().getString(R.string.creative_theme_download));
                break;
            case 1:
                setEnabled(false);
                setTextColor(whiteColor);
                setText(getResources().getString(R.string.creative_theme_downloading));
                break;
            case 2:
                setEnabled(false);
                setTextColor(translucentWhite);
                setText(getResources().getString(R.string.creative_theme_downloaded));
                break;
        }

        // Redraws because the background depends on state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
