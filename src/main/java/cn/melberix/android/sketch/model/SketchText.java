/*
 * Holds a text element: the string is split into display lines, measured with the paint, and
 * fitted into bounds on the sketch. wrapText cuts each newline-separated segment into chunks of at
 * most 22 characters. updateRect then finds the widest line, shrinks the text size until that line
 * fits the available width, and places the bounds around the previous center or the sketch center.
 * Colors come from ColorPalette by index, and in background mode the chosen color fills the
 * background while the text takes a contrasting one.
 */
package cn.melberix.android.sketch.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import cn.melberix.android.sketch.ColorPalette;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.view.tool.SketchView;

import java.util.ArrayList;
import java.util.List;

public class SketchText extends SketchElement {
    private float textWidth;

    /**
     * This is the widest line found by updateRect; while it is null or empty, fitTextSize does
     * nothing, which is why copy carries it over.
     */
    private String longestLine;

    private List<String> lines = new ArrayList<>();

    private int gravity = 0;

    private Paint backgroundPaint = new Paint();

    /**
     * This is the constructor position; without a view, updateRect uses originX as the fitting
     * width and originX and originY as the sketch size.
     */
    private float originX, originY;
    private String text;
    private boolean hasBackground;

    private int colorIndex = 4;

    public float textSize; //保存原始文字尺寸

    private float textScale;

    private int maxTextLength = 50;

    public SketchText(String text, float x, float y, float textSize) {
        this.textSize = textSize;
        originX = x;
        originY = y;
        textScale = 1;
        this.text = text;

        wrapText();

        paint.setTextSize(this.textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        this.backgroundPaint.setColor(Color.TRANSPARENT);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Lines are split by character count, not by measured width: a 50-character line becomes lines
     * of 22, 22 and 6 characters, and an empty segment still adds one empty line.
     */
    private void splitLine(String line) {
        if (line.length() > 22) {
            String preLine = line.substring(0, 22);
            lines.add(preLine);
            splitLine(line.substring(22));
        } else {
            lines.add(line);
        }
    }

    /**
     * Null or empty text returns before clearing, so the previous lines stay. String.split drops
     * trailing empty strings, so "a\n\n" yields one line.
     */
    private void wrapText() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        lines.clear();
        String[] arr = text.split("\n");
        for (String line : arr) {
            splitLine(line);
        }
    }

    /**
     * The text size drops by 1 at each recursive step until the longest line fits, and is never
     * enlarged; textWidth ends as the last measured width. A line measuring 520 at size 40 against
     * width 500 is remeasured at 39, 38 and so on.
     */
    private void fitTextSize(float width) {
        if (TextUtils.isEmpty(longestLine)) {
            return;
        }

        textWidth = paint.measureText(longestLine);
        if (textWidth > width) {
            float textSize = paint.getTextSize() - 1;
            paint.setTextSize(textSize);
            fitTextSize(width);
        }
    }

    public boolean isHasBackground() {
        return hasBackground;
    }

    public void fitToWidth() {
        fitTextSize(getBounds().width());
    }

    public void setBackgroundColor(int color) {
        this.backgroundPaint.setColor(color);
    }

    /**
     * With a background, the text takes the palette's last color when the chosen position is third
     * from last, and the third from last otherwise: in a 10-color palette, position 7 gives text
     * color 9 and any other position gives 7.
     */
    public void applyStyle(TextVO style) {
        setHasBackground(style.isHasBackground());
        setTextColor(style.getColorPosition());

        if (style.isHasBackground()) {
            int textColorPosition =
                    (style.getColorPosition() == ColorPalette.getColors().size() - 3) ? ColorPalette
                            .getColors().size() - 1 : ColorPalette
                            .getColors().size() - 3;
            getPaint().setColor(ColorPalette.getColors().get(textColorPosition));
            getBackgroundPaint().setColor(ColorPalette.getColors().get(style.getColorPosition()));
        }

        // Blank text, or no background, overrides the color set above with transparent.
        if (TextUtils.isEmpty(style.getText().trim()) || !style.isHasBackground()) {
            getBackgroundPaint().setColor(Color.TRANSPARENT);
        }
    }

    public void setTextColor(int index) {
        this.colorIndex = index;
        this.paint.setColor(ColorPalette.getColors().get(index));
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Factors compound in textScale, and the size is always recomputed from the original textSize, so
     * repeated scaling does not drift; 1 is ignored.
     */
    public void scale(float scale) {
        if (scale == 1) return;
        textScale *= scale;
        Log.d("StickerTextInfo", "setScale: scale = " + textScale);
        this.paint.setTextSize(textSize * textScale);
    }

    public void setText(String text) {
        this.text = text;
        wrapText();
        updateRect();
    }

    /**
     * In background mode the color fills the background, and the text becomes black only when that
     * color is exactly white.
     */
    public void setColor(int color) {
        if (isHasBackground()) {
            getBackgroundPaint().setColor(color);
            getPaint().setColor(color == Color.WHITE ? Color.BLACK : Color.WHITE);
        } else {
            getPaint().setColor(color);
        }
    }

    public void updateRect() {
        Rect bounds = new Rect();
        // Texts of the older view (SketchViewV4) have no tool; they were made with the view's
        // size as origin and fit within it.
        SketchView sv = getView() == null ? null : getView().getView();
        // textWidth is reset and the widest line by getTextBounds is kept, the first on ties; with
        // no lines, longestLine keeps its earlier value.
        textWidth = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            this.paint.getTextBounds(line, 0, line.length(), bounds);
            if (bounds.width() > textWidth) {
                textWidth = bounds.width();
                longestLine = line;
            }
        }
        // Fitting uses the view's content width, or originX without a view, and replaces textWidth
        // with the measureText width of longestLine.
        fitTextSize(sv == null ? originX : sv.getRectHelper().getContentWidth());
        Log.d("StickerTextInfo", "updateRect:  rectWitdh = " + textWidth);

        //单行高度按字体度量计算
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // One line is as tall as the font's top-to-bottom distance; textHeight2 only feeds the
        // log.
        int textHeight = Math.abs(fm.top) + Math.abs(fm.bottom);
        int textHeight2 = Math.abs(fm.top);

        Log.d("StickerTextInfo", "updateRect: textHeghit = " + textHeight + " textSize = " + paint.getTextSize() + " textHeghit2 = " + textHeight2);
        int textHeightAll = textHeight * lines.size();
        int padding = sv == null ? 0 : sv.dpToPx(32);
        float sketchWidth = sv == null ? originX : sv.getSketchWidth();
        float sketchHeight = sv == null ? originY : sv.getSketchHeight();

        // A non-empty bounds keeps its center, so recomputing does not move the text; the first
        // time, the text is centered in the sketch.
        float originX =
                this.bounds.isEmpty() ? sketchWidth / 2f : this.bounds
                        .centerX();
        float originY =
                this.bounds.isEmpty() ? sketchHeight / 2f : this.bounds
                        .centerY();
        this.bounds.left = originX - textWidth / 2f;
        // If the block plus padding is taller than the sketch, top is pinned at padding: with
        // padding 96, sketch height 1000 and 20 lines of 60, top is 96 and bottom 1296. Otherwise
        // the block is centered, with the shift halving the height as an integer (181 gives 90).
        this.bounds.top = (padding + textHeightAll > sketchHeight) ? padding :
                originY - (textHeightAll >> 1);
        this.bounds.right = this.bounds.left + textWidth;
        this.bounds.bottom = this.bounds.top + textHeightAll;
        Log.d("StickerTextInfo", "updateRect: sketchControll.getSketchWidth() = " + sketchWidth + " rectWitdh = " + textWidth);
        Log.d("StickerTextInfo", "updateRect: left = " + this.bounds.left);
    }

    @Override
    public RectF getFrame() {
        return frame;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public float getAngle() {
        return angle;
    }

    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * With a background, the background takes the text color and the text switches to black if it
     * was white, or to white otherwise; without one, the text takes the background color and the
     * background turns transparent.
     */
    public void swapColors() {
        if (isHasBackground()) {
            getBackgroundPaint().setColor(getPaint().getColor());
            getPaint().setColor(getPaint().getColor() == Color.WHITE ? Color.BLACK : Color.WHITE);
        } else {
            getPaint().setColor(getBackgroundPaint().getColor());
            getBackgroundPaint().setColor(Color.TRANSPARENT);
        }
    }

    /**
     * textScale is reapplied through scale(), which recomputes the copy's size from the original
     * textSize; longestLine is carried over so fitting works before updateRect runs.
     */
    public SketchText copy() {
        SketchText copy = new SketchText(this.text, this.originX, this.originY, this.textSize);
        copy.setBackgroundColor(this.backgroundPaint.getColor());
        copy.setHasBackground(this.hasBackground);
        copy.setView(getView());
        copy.getPaint().setColor(getPaint().getColor());
        copy.getBackgroundPaint().setColor(getBackgroundPaint().getColor());
        // scale ignores a factor of 1, so an unscaled copy keeps the size set by its constructor.
        copy.scale(this.textScale);
        copy.setAngle(this.angle);
        copy.setGravity(gravity);
        copy.bounds = new RectF(this.getBounds());
        // Unlike SketchSticker.copy, the offset keeps its sign and is applied only when a view is
        // attached.
        if (getView() != null) {
            int[] offsets = computeOffset();
            getView().onFigureMove(copy, false, offsets[0], offsets[1]);
        }
        copy.setPlaceRight(this.placeRight);
        copy.setPlaceBottom(this.placeBottom);
        copy.longestLine = longestLine;
        copy.colorIndex = colorIndex;
        return copy;
    }

    /**
     * Only the center moves around the sketch center; width and height are kept, and the angle is
     * stored through setAngle modulo 360.
     */
    public void rotate(float rotation, boolean flipHorizontal, boolean flipVertical) {
        FloatPoint center = new FloatPoint(this.bounds.centerX(), bounds.centerY());
        TransformUtils.rotatePoint(center, getView().getView().getSketchWidth() * 1f / 2f, getView().getView().getSketchHeight() * 1f / 2f, rotation);

        float newWidth = this.bounds.width();
        float newHeight = this.bounds.height();

        this.bounds.left = center.x - newWidth / 2;
        this.bounds.top = center.y - newHeight / 2;
        this.bounds.right = center.x + newWidth / 2;
        this.bounds.bottom = center.y + newHeight / 2;
        // An angle of 300 turned by 90 gives 390 and is stored as 30.
        setAngle((getAngle() + rotation) % 360);
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    /**
     * In background mode the chosen color lives in the background paint, so that color is
     * returned.
     */
    public int getTextColor() {
        return isHasBackground() ? getBackgroundPaint().getColor() : getPaint().getColor();
    }

    public float getTextScale() {
        return textScale;
    }

    public List<String> getLines() {
        return lines;
    }

    public String getText() {
        return text;
    }
}
