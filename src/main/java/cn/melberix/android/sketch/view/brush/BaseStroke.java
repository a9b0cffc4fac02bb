/*
 * Draws a stroke as a chain of bitmap frames along the finger's path and gathers the stroke into a
 * SketchSticker. startStroke resets the placement state. Each continueStroke extends the sticker's
 * outline, remeasures it with the shared PathMeasure and lets placeFrames draw every frame that
 * now fits, then may pass a stretch of the path to drawExtra. finishStroke or cleanup closes the
 * sticker through resetDrawing.
 */
package cn.melberix.android.sketch.view.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.Log;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.view.tool.EffectTool;

import java.util.List;

public abstract class BaseStroke extends BrushBase {
    private PathMeasure pathMeasure = new PathMeasure();
    private int pointIndex = 0;
    private int frameCount = 1;
    private RectF frameRect = new RectF();
    private float[] position = new float[2];
    private float[] tangent = new float[2];
    private Path segmentPath = new Path();
    private float distanceTravelled = 0;
    private float nextStep = 0;

    protected boolean active = true;
    SketchSticker currentItem;
    private List<BrushFrame> frames;

    /**
     * Rotates the canvas about the point at distance step, by the angle from computeRotation, and
     * draws the bitmap into a rect of the frame's scaled size centred on that point; restore keeps
     * the rotation out of later draws.
     */
    private void drawFrame(Canvas canvas, BrushFrame frame, float step) {
        pathMeasure.getPosTan(step, position, tangent);
        canvas.save();
        float angle = computeRotation(position, tangent, step);

        canvas.rotate(angle, position[0], position[1]);
        frameRect.top = position[1] - frame.getHeight() / 2;
        frameRect.left = position[0] - frame.getWidth() / 2;
        frameRect.bottom = frameRect.top + frame.getHeight();
        frameRect.right = frameRect.left + frame.getWidth();
        canvas.drawBitmap(frame.getBitmap(), null, frameRect, paint);
        canvas.restore();
    }

    BaseStroke(EffectTool host) {
        super(host);
        // createFrames runs here, before a subclass's own field initializers, so an override can
        // use editor but not its own fields.
        frames = createFrames();

        if (frames != null) {
            frameCount = frames.size();
        }
    }

    // Places frames along the path, one gap apart, until the path length is used up.
    private void placeFrames(float length, Canvas canvas) {
        // nextStep holds the gap of the frame placed next. With gaps of 44 and a path 100 long,
        // frames land at 0, 44 and 88, and the 12 left over waits for more path; each frame placed
        // adds one level of recursion.
        if (length - distanceTravelled >= nextStep) {
            int frameIndex = pointIndex % frameCount;
            BrushFrame frame = frames.get(frameIndex);
            float step;

            if (pointIndex == 0) {
                step = 0;
            }
            else {
                step = distanceTravelled + frame.getGap();
            }
            drawFrame(canvas, frame, step);
            distanceTravelled = step;
            pointIndex++;
            nextStep = frames.get(pointIndex % frameCount).getGap();
            placeFrames(length, canvas);
        }
    }

    protected abstract List<BrushFrame> createFrames();

    /**
     * When a sticker was started, BitmapUtils builds a bitmap from the host bitmap and the
     * sticker's bounds before host.centerRect receives those bounds, and that bitmap replaces the
     * sticker's own. Because currentItem is then cleared, a repeat call only resets the flags and
     * refreshes.
     */
    private void resetDrawing() {
        if (currentItem != null) {
            Bitmap trimmed = BitmapUtils.trimTransparentInto(host.getBitmap(),
                    currentItem.getBounds());
            host.centerRect(currentItem.getBounds());
            currentItem.replaceBitmap(trimmed);
        }
        editor.setNeedUpdatePen(true);
        editor.setIsTuyaing(false);
        currentItem = null;
        editor.refresh();
    }

    @Override
    public void cleanup() {
        super.cleanup();
        resetDrawing();
    }

    @Override
    public void drawItem(Canvas canvas, SketchElement mosaicItem, boolean isFinal,
                         boolean selected) {
        super.drawItem(canvas, mosaicItem, isFinal, selected);
        // The base call has already set the canvas matrix from the sticker's corners, so this
        // bitmap is drawn rotated and flipped; a null or recycled bitmap is skipped.
        SketchSticker item = (SketchSticker) mosaicItem;
        if (item.getBitmap() != null && !item.getBitmap().isRecycled()) {
            RectF bounds = item.getBounds();
            canvas.drawBitmap(item.getBitmap(), null, bounds, paint);
            Log.d("BaseKaTongStroke",
                    "onDraw: type = " + item.getView().getToolType() + "top = " + item.getBounds().top + " " +
                            "left = " + item.getBounds().left);
        }
    }

    protected float computeRotation(float[] position, float[] tangent,
                                    float dist) {
        // A tangent of (0, 1) gives 90 degrees, so each frame turns with the path.
        float angle = (float) (Math
                .atan2(tangent[1], tangent[0]) * 180 / Math.PI);
        return angle;
    }

    protected void drawExtra(Canvas canvas, Path segment) {

    }

    protected float getSpacing() {
        return 0;
    }

    protected boolean drawsSegment() {
        return false;
    }

    @Override
    public void startStroke(float x, float y) {
        super.startStroke(x, y);
        // A null currentItem makes the next continueStroke start a fresh sticker, and a nextStep
        // of 0 puts the first frame at distance 0.
        pointIndex = 0;
        currentItem = null;
        nextStep = 0;
        distanceTravelled = 0;
    }

    @Override
    public void continueStroke(float x, float y, Canvas canvas) {
        super.continueStroke(x, y, canvas);
        if (currentItem == null) {
            currentItem = new SketchSticker(getType());
            currentItem.setView(host);
            currentItem.setOutline(new Path(path));
            editor.updateSticker(currentItem, true);
            editor.setIsTuyaing(true);
            pathMeasure.setPath(currentItem.getOutline(), false);
        }
        // A point that has not moved adds nothing; otherwise the previous point is the control
        // point and the new point the end of a quadratic segment.
        if (this.lastX != x || this.lastY != y) {
            currentItem.getOutline().quadTo(lastX, lastY, x, y);
            pathMeasure.setPath(currentItem.getOutline(), false);
            float length = pathMeasure.getLength();
            // Saved before placeFrames advances it: with a spacing of 16, a saved distance of 50
            // and a path 120 long, drawExtra gets the stretch from 34 to 112.
            float currentDistance = distanceTravelled;
            placeFrames(length, canvas);
            if (drawsSegment()) {
                segmentPath.reset();
                if (pathMeasure.getSegment(currentDistance - getSpacing(),
                        length - getSpacing() / 2, segmentPath, true)) {
                    drawExtra(canvas, segmentPath);
                }
            }
            editor.setNeedUpdatePen(false);
            editor.refresh();
        }
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void finishStroke(float x, float y, Canvas canvas) {
        super.finishStroke(x, y, canvas);
        resetDrawing();
    }

    @Override
    public void updateScale() {
        super.updateScale();
        for (BrushFrame frame : frames) {
            frame.setScale(scale);
        }

    }
}
