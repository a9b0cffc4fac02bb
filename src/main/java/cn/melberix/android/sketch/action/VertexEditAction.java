/*
 * Undo record for dragging one vertex of a sticker. It stores the vertex index and the point
 * before and after the drag, and undo or redo passes that index with the matching point to the
 * view's onFigureResize. The stored points follow canvas pans and zooms through translate and
 * scale, as in RotateAndScaleAction.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SketchView;

public class VertexEditAction extends Action {
    /**
     * Position of the vertex within the sticker, passed unchanged to onFigureResize and never
     * checked here.
     */
    private final int index;
    private FloatPoint startPoint;
    private FloatPoint endPoint;

    public VertexEditAction(SketchSticker target, int index, float startX, float startY, float endX, float endY) {
        super(target);
        this.index = index;
        startPoint = new FloatPoint(startX, startY);
        endPoint = new FloatPoint(endX, endY);
    }

    @Override
    public void redo(SketchView sketchView) {
        super.redo(sketchView);
        // Absolute positions are used rather than an offset, so the result does not depend on
        // where the vertex is at call time; the cast matches the SketchSticker the constructor
        // takes.
        target.getView().onFigureResize((SketchSticker) target, index, endPoint.x, endPoint.y);
    }

    @Override
    public void undo(SketchView sketchView) {
        super.undo(sketchView);
        target.getView().onFigureResize((SketchSticker) target, index, startPoint.x, startPoint.y);
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);
        // Shifting both points keeps them on the same canvas spot after a pan of (dx, dy).
        startPoint.x += dx;
        startPoint.y += dy;
        endPoint.x += dx;
        endPoint.y += dy;

    }

    @Override
    public void scale(float scale, SketchView sketchView) {
        super.scale(scale, sketchView);

        // Same zoom about the sketch center as RotateAndScaleAction: with height 800, centerY is
        // 400, and at scale 0.5 a y of 600 becomes 500.
        int width = sketchView.getSketchWidth();
        int height = sketchView.getSketchHeight();

        // Float division keeps the half pixel. For example, a height of 801 gives
        // a centerY of 400.5.
        float centerX = width / 2f;
        float centerY = height / 2f;
        // 根据缩放比换算点(start)坐标 = (start坐标 - 舞台中心坐标) * 缩放比 + 舞台中心坐标
        startPoint.set((startPoint.x - centerX) * scale + centerX, (startPoint.y - centerY) * scale + centerY);

        // 根据缩放比换算点(end)坐标 == (end坐标 - 舞台中心坐标) * 缩放比 + 舞台中心坐标
        endPoint.set((endPoint.x - centerX) * scale + centerX, (endPoint.y - centerY) * scale + centerY);
    }
}
