/*
 * An EditText with a transparent background that paints its own filled block behind the text,
 * sized to the widest line, once setBackgroundColors has supplied a colour. onDraw measures the
 * lines through getLargestWidth, which also records the last line's width in lastLineWidth. It
 * then draws the blocks and lets the superclass draw the text over them.
 */
package cn.melberix.android.sketch.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class CEditText extends AppCompatEditText {

    private Paint paint;
    private int highlightColor = 0;
    private Rect textBounds;

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置透明色，让编辑框只剩下文本
        setBackgroundColor(Color.TRANSPARENT);
        textBounds = new Rect();
    }

    private float lastLineWidth;

    /**
     * Walks the layout's lines by their end offsets and measures each one with measureText. The
     * return value holds the widest line's width in pixels, and lastLineWidth holds the final
     * line's width.
     */
    private float getLargestWidth() {
        // 算出最大一段文本的宽度，同时记录最后一行的宽度。
        float w;
        float maxWidth = 0;
        String lastLine = "";
        Layout layout = getLayout();
        String content = getText().toString();
        int start = 0;
        for (int i = 0; i < getLineCount(); i++) {
            int end = layout.getLineEnd(i);
            lastLine = content.substring(start, end);
            w = measureText(getPaint(), lastLine);
            if (w > maxWidth) {
                maxWidth = w;
            }
            start = end;
            Rect rect = new Rect();
            layout.getLineBounds(i, rect);
            LogUtils.debug("---:" + rect);
            LogUtils.debug("---:" + getRootView().getWidth());
            LogUtils.debug("---:" + lastLine);
        }
        lastLineWidth = measureText(getPaint(), lastLine);
        return maxWidth;
    }

    /**
     * Each character width is rounded up before summing, so the total can exceed
     * Paint.measureText: widths 3.2 and 4.5 give 9. Null or empty text gives 0.
     */
    public int measureText(Paint paint, String text) {
        int width = 0; // 最终绘制的宽度
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float maxWidth = getLargestWidth();

        float xPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            10, getResources().getDisplayMetrics()); // 设置水平内边距

        // paint stays null until setBackgroundColors is called, so no block is drawn before then.
        if (paint != null) {
            // 绘制多行背景
            if (getLineCount() > 1) {
                // With several lines, one block spans from y 0 to the bottom of the second-to-last
                // line at the widest width. A second block covers only the last line at its own
                // width, which gives a stepped shape. Each block starts 10 dp left of its line and
                // ends 10 dp past the measured width counted from x 0.
                getLineBounds(getLineCount() - 2 , textBounds);
                if (maxWidth > 0) {
                    canvas.drawRect(textBounds.left - xPadding,
                        0,
                        maxWidth + xPadding,
                        textBounds.bottom, paint);
                }
                Rect rect = new Rect();
                getLineBounds(getLineCount() - 1, rect);
                if (maxWidth > 0) {
                    canvas.drawRect(rect.left - xPadding,
                        rect.top,
                        lastLineWidth + xPadding,
                        rect.bottom, paint);
                }
            } else {
                // 绘制单行背景
                getLineBounds(getLineCount() - 1, textBounds);
                canvas.drawRect(textBounds.left - xPadding,
                        0,
                        maxWidth + xPadding,
                        textBounds.bottom, paint);
            }
        }
        // The text is drawn after the blocks so it stays on top of them.
        super.onDraw(canvas);
    }

    /**
     * Creates the fill paint on first use, sets its colour and redraws. The colour is also kept in
     * highlightColor.
     */
    public void setBackgroundColors(int color) {
        highlightColor = color;
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        paint.setColor(color);
        invalidate();
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        textBounds = new Rect();
    }

}
