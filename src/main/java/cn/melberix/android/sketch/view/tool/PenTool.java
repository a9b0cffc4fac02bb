/*
 * Draws freehand filled shapes. Touch down starts a sticker holding its first vertex and a copy of
 * the tool paint, and each move appends a distinct point, adding the sticker to the view's drawing
 * list once it has a second point. Touch up or a tool switch finishes the shape by computing
 * bounds and dropping the reference. drawFigure rebuilds a smoothed closed path from the vertices
 * on every draw, while pan and zoom edit the vertices in place and reset the cached outline.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.utils.TransformUtils;

public class PenTool extends Tool {
    /**
     * The sticker for the current gesture; it is null between gestures, so a move without a
     * preceding down does nothing.
     */
    private SketchSticker drawingSticker;

    /**
     * Bounds are computed only for a sticker that reached the drawing list, so a tap without
     * movement leaves nothing behind.
     */
    private void clearDrawing() {
        if (drawingSticker != null && getView().getmDrawingList().contains(drawingSticker)) {
            TransformUtils.computeBounds(drawingSticker);
        }
        drawingSticker = null;
        getView().refresh();
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.tool_pen);
    }

    /**
     * Uses each vertex as a quadratic control point ending at the midpoint to the next vertex,
     * which smooths the polyline; the last vertex contributes only that midpoint. Example: A, B, C
     * gives moveTo A, then quadTo B ending midway between B and C, then close back to A. Fewer
     * than three vertices produce no curve.
     */
    private void buildPath(Path currentPath, List<FloatPoint> vertices) {
        currentPath.reset();
        for (int i = 0; i < vertices.size() - 1; i++) {
            if (i == 0) {
                currentPath.moveTo(vertices.get(i).x, vertices.get(i).y);
            } else {
                currentPath.quadTo(vertices.get(i).x, vertices.get(i).y, (vertices.get(i).x + vertices.get(i + 1).x) / 2,
                        (vertices.get(i).y + vertices.get(i + 1).y) / 2);
            }
        }
        currentPath.close();
    }

    @Override
    protected void onTouchDown(float sx, float sy, Canvas canvas) {
        super.onTouchDown(sx, sy, canvas);
        drawingSticker = new SketchSticker(99);
        drawingSticker.getVertices().add(new FloatPoint(sx, sy));
        drawingSticker.setLayer(1001);
        // The paint is copied so later changes to the tool paint do not restyle finished shapes.
        drawingSticker.setPaint(new Paint(paint));
        drawingSticker.getPaint().setStyle(Paint.Style.FILL); // 填充模式
        drawingSticker.setView(this);
    }

    @Override
    protected void onTouchMove(float sx, float sy, Canvas canvas) {
        super.onTouchMove(sx, sy, canvas);
        if (drawingSticker == null) {
            return;
        }
        int size = drawingSticker.getVertices().size();
        FloatPoint p0 = drawingSticker.getVertices().get(size - 1);
        // Repeated identical points are skipped so the vertex list holds no zero-length steps.
        if (p0.x == sx && p0.y == sy) {
            return;
        }
        drawingSticker.getVertices().add(new FloatPoint(sx, sy));
        // 尚未加入绘制列表时加入
        if (!getView().getmDrawingList().contains(drawingSticker)) {
            getView().updateSticker(drawingSticker, true);
        }
        getView().refresh();
    }

    @Override
    protected void onTouchUp(float sx, float sy, Canvas canvas) {
        super.onTouchUp(sx, sy, canvas);
        clearDrawing();
    }

    @Override
    public void onToolSwitched(Tool lastTool) {
        super.onToolSwitched(lastTool);
        clearDrawing();
    }

    @Override
    public int getToolType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.layout_pen_tool;
    }

    /**
     * Moves every vertex by minus the delta, with the delta's sign inverted on each mirrored axis;
     * without that inversion, a sticker that drawFigure mirrors would move the wrong way on
     * screen. The outline is reset so that drawFigure rebuilds it.
     */
    @Override
    public void onFigurePan(SketchElement figure, float dx, float dy, boolean showBounds) {
        SketchSticker sticker = (SketchSticker) figure;
        if(sticker.getScaleX() == -1) {
            dx = -dx;
        }
        if(sticker.getScaleY() == -1) {
            dy = - dy;
        }
        sticker.getOutline().reset();
        for (int i = 0; i < sticker.getVertices().size(); i++) {
            sticker.getVertices().get(i).set(sticker.getVertices().get(i).x - dx, sticker.getVertices().get(i).y - dy);
        }

    }

    /**
     * Scales each vertex about the sketch center, since x times p minus W(p-1)/2 equals W/2 plus
     * (x - W/2) times p; with W 1000, p 2 and x 600 that gives 700. baseScale accumulates the
     * factors so drawFigure can widen the stroke to match.
     */
    @Override
    public void onFigureZoom(SketchElement element, float percent, boolean showRect) {
        SketchSticker sticker = (SketchSticker) element;
        sticker.setBaseScale(sticker.getBaseScale() * percent); // 累积缩放比例
        sticker.getOutline().reset();
        for (int i = 0; i < sticker.getVertices().size(); i++) {
            sticker.getVertices().get(i).set(sticker.getVertices().get(i).x * percent
                    - ((view.getSketchWidth() * (percent - 1)) / 2F), sticker.getVertices().get(i).y * percent
                    - ((view.getSketchHeight() * (percent - 1)) / 2F));
        }
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement sticker, boolean drawSelection, boolean init) {
        SketchSticker drawing = (SketchSticker) sticker;
        Matrix matrix = new Matrix();
        // setMatrix replaces the canvas matrix with the sticker's mirror followed by its rotation,
        // both about the sketch center.
        matrix.postScale(drawing.getScaleX(), drawing.getScaleY(), getView().getSketchWidth() / 2, getView().getSketchHeight() / 2);
        matrix.postRotate(drawing.getRotation(), getView().getSketchWidth() / 2, getView().getSketchHeight() / 2);
        canvas.setMatrix(matrix);
        buildPath(drawing.getOutline(), drawing.getVertices());
        // Stroke width is scaled only for this draw and then restored, so the stored paint keeps
        // its base width and repeated draws do not compound the scale.
        float currentWidth = drawing.getPaint().getStrokeWidth();
        drawing.getPaint().setStrokeWidth(drawing.getPaint().getStrokeWidth() * drawing.getBaseScale());
        canvas.drawPath(drawing.getOutline(), drawing.getPaint());
        drawing.getPaint().setStrokeWidth(currentWidth);
    }
}
