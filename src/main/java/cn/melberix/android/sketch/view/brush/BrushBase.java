/*
 * Shared state and default behaviour for the brushes: the host EffectTool and its SketchView
 * editor, an anti-aliased paint, the stroke path, the last and start touch points, and a scale. A
 * stroke runs as startStroke, then continueStroke calls, then finishStroke; the base versions only
 * reset the path and points. drawItem sets the canvas matrix that subclasses rely on before they
 * draw a sticker.
 */
package cn.melberix.android.sketch.view.brush;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.view.tool.EffectTool;
import cn.melberix.android.sketch.view.tool.SketchView;

public abstract class BrushBase {
    protected float lastX, lastY;
    protected SketchView editor;
    protected Paint paint;
    protected Path path = new Path();
    protected float scale;
    protected float startX;
    protected float startY;
    protected EffectTool host;

    public BrushBase(EffectTool host) {
        this.host = host;
        this.editor = host.getView();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public EffectTool getHost() {
        return host;
    }

    public abstract int getIconRes();

    public abstract int getType();

    /**
     * Moves the bounds against the given deltas: dx 10 and dy -5 shift them 10 left and 5 down.
     */
    public void offsetItem(SketchElement item, float dx, float dy) {
        float inverseX = -dx;
        float inverseY = -dy;
        item.getBounds().offset(inverseX, inverseY);
    }

    public void clampItem(SketchElement item, float borderSize) {
        TransformUtils.zoomRect(item.getBounds(), borderSize, editor.getSketchWidth(),
                editor.getSketchHeight());
    }

    public boolean shouldDraw() {
        return true;
    }

    public void drawItem(Canvas canvas, SketchElement item, boolean isFinal, boolean selected) {
        Matrix matrix;
        SketchSticker sticker = (SketchSticker) item;
        float scalesX = 1f;
        float scalesY = 1f;
        float degrees = 0f;
        // Derive flip and rotation from the positions of the sticker's corners
        if (sticker.topLeft != null && sticker.bottomLeft != null
                && sticker.bottomRight != null && sticker.topRight != null) {

            // A level top edge means 0 or 180 degrees: with topLeft (0,0), topRight (10,0) and
            // bottomLeft (0,10) neither test holds, so there is no rotation or flip. A sloped top
            // edge gives 90 or 270, with a vertical flip chosen by comparing topLeft with
            // bottomLeft.
            if (sticker.topLeft.y == sticker.topRight.y) {
                degrees = 0f;
                if (sticker.topLeft.y >= sticker.bottomLeft.y) {
                    degrees = 180f;
                    if (sticker.topLeft.x < sticker.topRight.x) {
                        scalesX = -1f;
                    }
                } else {
                    if (sticker.topLeft.x > sticker.topRight.x) {
                        scalesX = -1f;
                    }
                }
            } else if (sticker.topLeft.y < sticker.topRight.y) {
                degrees = 90f;
                if (sticker.topLeft.x < sticker.bottomLeft.x) {
                    scalesY = -1f;
                }
            } else {
                degrees = 270f;
                if (sticker.topLeft.x > sticker.bottomLeft.x) {
                    scalesY = -1f;
                }
            }

        }

        // Flip, then rotate, about the bounds' centre; setMatrix replaces the canvas's whole
        // matrix, and when any corner is null this matrix is the identity.
        matrix = new Matrix();
        matrix.postScale(scalesX, scalesY, sticker.getBounds().centerX(), sticker.getBounds()
                .centerY());
        matrix.postRotate(degrees, sticker.getBounds().centerX(), sticker.getBounds().centerY());
        canvas.setMatrix(matrix);

    }

    public void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        startX = x;
        lastY = y;
        startY = y;
    }

    public void continueStroke(float x, float y, Canvas canvas) {

    }

    public void finishStroke(float x, float y, Canvas canvas) {

    }

    public void updateScale() {
        // Scale is relative to a sketch height of 375: a height of 750 gives 2.
        scale = editor.getSketchHeight() / 375F;
    }

    public void cleanup() {

    }

    public abstract String getLabel();
}
