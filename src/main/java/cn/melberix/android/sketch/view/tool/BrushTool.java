/*
 * Collects touch positions into a point list while drawing a live, smoothed preview of each new
 * segment onto the canvas it is given. On touch up or destroy, the points become a sticker element
 * that is handed to the view. Stored strokes are redrawn with the same quadratic midpoint
 * smoothing, rotated either about the sketch centre or about a given rectangle's centre. Pan and
 * zoom move the stored vertices in place. startStroke must seed the first point before moves are
 * drawn, since onTouchMove returns while the list is empty.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔
 */
public class BrushTool extends Tool {
    protected List<FloatPoint> points = new ArrayList<>();
    protected Path path = new Path();

    /**
     * Builds a sticker from the collected points with a copy of the current paint, so later
     * changes to the tool paint leave the committed stroke unchanged. Fewer than two points, such
     * as a tap with no movement, commits nothing.
     */
    protected void commitStroke() {
        if (points.size() < 2)
            return;

        Paint paint = new Paint(getPaint());
        paint.setAntiAlias(true);
        SketchSticker stroke = new SketchSticker(99);
        stroke.getVertices().addAll(points);
        stroke.setLayer(1001);
        stroke.setPaint(paint);
        stroke.setView(this);
        TransformUtils.computeBounds(stroke);
        getView().updateSticker(stroke, true);
        // Emptying the list here means a second call, as when onDestroy follows onTouchUp, finds
        // fewer than two points and returns.
        clearPoints();
        getView().setNeedUpdatePen(true);
        getView().refresh();
    }

    @Override
    public void setPaint(Paint paint) {
        super.setPaint(paint);
        // The style is set on the caller's Paint object after the superclass stores it, so strokes
        // are drawn as outlines rather than filled shapes.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
        startStroke(x, y);
    }

    // 以上一个点为控制点、相邻点的中点为端点绘制二次贝塞尔曲线
    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        super.onTouchMove(x, y, canvas);

        if (points.size() <= 0) return;

        // The preview path holds only the newest segment, because earlier segments were already
        // drawn onto the canvas.
        path.reset();
        // A move to the exact previous position adds neither a point nor a zero-length segment.
        if (points.get(points.size() - 1).x == x)
            if (points.get(points.size() - 1).y == y) return;

        // Each segment runs from the midpoint of the last two points, through the last point as
        // control, to the midpoint of the last point and the touch. For points (0,0),(10,0) and a
        // touch at (20,10), that is moveTo(5,0), control (10,0), end (15,5). Segments therefore
        // meet at midpoints and the curve stays continuous.
        if (points.size() > 1) {
            path.moveTo((points.get(points.size() - 1).x + points.get(points.size() - 2).x) / 2,
                    (points.get(points.size() - 1).y + points.get(points.size() - 2).y) / 2);
            path.quadTo(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y,
                    (points.get(points.size() - 1).x + x) / 2,
                    (points.get(points.size() - 1).y + y) / 2);
        } else {
            path.moveTo(points.get(points.size() - 1).x, points.get(points.size() - 1).y);
            path.quadTo(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y,
                    (points.get(points.size() - 1).x + x) / 2,
                    (points.get(points.size() - 1).y + y) / 2);
        }

        canvas.drawPath(path, getPaint());

        // The touch is appended only after drawing, because the segment above is built from the
        // previous last point.
        points.add(new FloatPoint(x, y));

        getView().setNeedUpdatePen(false);
        getView().refresh();
    }

    @Override
    protected void onTouchUp(float x, float y, Canvas canvas) {
        super.onTouchUp(x, y, canvas);

        commitStroke();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commitStroke();
    }

    @Override
    public int getToolType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_tool_brush);
    }

    @Override
    public int getLayoutId() {
        return R.mipmap.ic_tool_brush;
    }

    @Override
    public void onFigurePan(SketchElement figure, float dx, float dy, boolean scaleStroke) {
        // Subtracts the pan delta from every vertex in place, and resets the outline so it is
        // rebuilt on the next draw.
        SketchSticker stroke = (SketchSticker) figure;
        stroke.getOutline().reset();
        for (int iStrokePointIndex = 0; iStrokePointIndex < stroke.getVertices().size(); iStrokePointIndex++) {
            stroke.getVertices().get(iStrokePointIndex).set(
                    stroke.getVertices().get(iStrokePointIndex).x - dx,
                    stroke.getVertices().get(iStrokePointIndex).y - dy
            );
        }
    }

    @Override
    public void onFigureZoom(SketchElement figure, float scale, boolean scaleStroke) {
        SketchSticker stroke = (SketchSticker) figure;
        stroke.getPaint().setStrokeWidth(stroke.getPaint().getStrokeWidth() * scale);
        for (int iStrokePointIndex = 0; iStrokePointIndex < stroke.getVertices().size(); iStrokePointIndex++) {
            // Scales about the sketch centre: x*s - (s-1)*W/2 equals W/2 + (x - W/2)*s. With
            // W=100, s=2 and x=75, the result is 100, so the distance from the centre grows from
            // 25 to 50. The stroke width is scaled by the same factor.
            stroke.getVertices().get(iStrokePointIndex).set(
                    stroke.getVertices().get(iStrokePointIndex).x * scale - (scale - 1) * view.getSketchWidth() / 2,
                    stroke.getVertices().get(iStrokePointIndex).y * scale - (scale - 1) * view.getSketchHeight() / 2
            );
        }
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement figure, boolean selected, boolean busy) {
        SketchSticker stroke = (SketchSticker) figure;
        Matrix tempMatrix = new Matrix();
        stroke.getOutline().reset();
        // Vertex i is the control point and the midpoint of i and i+1 is the end, so the loop
        // stops before the last vertex and the path ends at the midpoint of the last two vertices.
        for (int iStrokePointIndex = 0; iStrokePointIndex < stroke.getVertices().size() - 1; iStrokePointIndex++) {
            if (iStrokePointIndex == 0) {
                stroke.getOutline().moveTo(stroke.getVertices().get(iStrokePointIndex).x, stroke.getVertices().get(iStrokePointIndex).y);
            } else {
                stroke.getOutline().quadTo(stroke.getVertices().get(iStrokePointIndex).x,
                        stroke.getVertices().get(iStrokePointIndex).y,
                        (stroke.getVertices().get(iStrokePointIndex).x + stroke.getVertices().get(iStrokePointIndex + 1).x) / 2,
                        (stroke.getVertices().get(iStrokePointIndex).y + stroke.getVertices().get(iStrokePointIndex + 1).y) / 2);
            }
        }
        // canvas.setMatrix replaces the canvas's whole current matrix with this rotation about the
        // sketch centre.
        tempMatrix.postRotate(stroke.getRotation(), getView().getSketchWidth() / 2f, getView().getSketchHeight() / 2f);
        canvas.setMatrix(tempMatrix);
        canvas.drawPath(stroke.getOutline(), stroke.getPaint());
    }

    public void clearPoints() {
        path.reset();
        points.clear();
    }

    /**
     * Same rebuild as drawFigure, but the rotation pivots on the centre of the given rectangle;
     * ImageTransformTool uses this to replay strokes into its bitmap.
     */
    public void drawStrokeInRect(Canvas canvas, SketchElement figure, RectF bounds) {
        Matrix tempMatrix = new Matrix();
        SketchSticker stroke = (SketchSticker) figure;
        stroke.getOutline().reset();
        for (int index = 0; index < stroke.getVertices().size() - 1; index++) {
            if (index == 0) {
                stroke.getOutline().moveTo(stroke.getVertices().get(index).x, stroke.getVertices().get(index).y);
            } else {
                stroke.getOutline().quadTo(stroke.getVertices().get(index).x,
                        stroke.getVertices().get(index).y,
                        (stroke.getVertices().get(index).x + stroke.getVertices().get(index + 1).x) / 2,
                        (stroke.getVertices().get(index).y + stroke.getVertices().get(index + 1).y) / 2);
            }
        }
        tempMatrix.postRotate(stroke.getRotation(), bounds.centerX(), bounds.centerY());
        canvas.setMatrix(tempMatrix);
        canvas.drawPath(stroke.getOutline(), stroke.getPaint());
    }

    protected Paint getPaint() {
        return paint;
    }

    /**
     * Drops any previous points and preview path, then seeds both with the down position.
     */
    public void startStroke(float x, float y) {
        clearPoints();
        points.add(new FloatPoint(x, y));
        path.moveTo(x, y);
    }
}
