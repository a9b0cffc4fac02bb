/*
 * Builds a triangle sticker with its apex at the top centre of its bounds and its base along the
 * bottom edge. createFigure stores the three vertices, and drawShape rebuilds the sticker's
 * outline from them on every draw, so vertex changes appear without a separate path-building step.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;
import android.graphics.RectF;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class TriangleTool extends BaseShape {

    public TriangleTool(SelectTool selectTool) {
        super(selectTool);
    }

    @Override
    public SketchSticker createFigure() {
        SketchSticker sticker = super.createFigure();
        RectF rect = sticker.getBounds();
        // The vertices are stored in the order bottom-left, apex, bottom-right. drawShape reads
        // them by index 0 to 2, so the list must hold at least three points.
        FloatPoint p1 = new FloatPoint(rect.left, rect.bottom);
        FloatPoint p2 = new FloatPoint(rect.centerX(), rect.top);
        FloatPoint p3 = new FloatPoint(rect.right, rect.bottom);
        sticker.getVertices().add(p1);
        sticker.getVertices().add(p2);
        sticker.getVertices().add(p3);
        return sticker;
    }


    @Override
    protected void drawShape(Canvas g, SketchSticker sticker, boolean drag) {
        // Resetting clears the previous frame's segments before the triangle is traced again.
        // Without it, each draw would add another copy to the path.
        sticker.getOutline().reset();
        sticker.getOutline().moveTo(sticker.getVertices().get(0).x, sticker.getVertices().get(0).y);
        sticker.getOutline().lineTo(sticker.getVertices().get(1).x, sticker.getVertices().get(1).y);
        sticker.getOutline().lineTo(sticker.getVertices().get(2).x, sticker.getVertices().get(2).y);
        // The outline is closed with an explicit line back to the first vertex rather than
        // close(), so the three edges are drawn as separate line segments.
        sticker.getOutline().lineTo(sticker.getVertices().get(0).x, sticker.getVertices().get(0).y);
        g.drawPath(sticker.getOutline(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_shape_right_triangle);
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_right_triangle;
    }

    @Override
    public int getType() {
        return 6;
    }
}
