/*
 * Outlines a half-disc resting on the bottom of its bounds. From the bottom-left corner, two cubic
 * quarter arcs of radius width/2 meet at the top center and come down to the bottom-right corner,
 * and close() draws the flat base. The vertices and control points live on the sticker, so edits
 * can bend the curve.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class TriangleShape extends BaseShape {
    public TriangleShape(SelectTool sketchView) {
        super(sketchView);
    }

    /**
     * The bounds here are 76 dp wide and 38 dp tall, so the apex at bottom - width/2 lands at
     * about the top edge. For width 100, left 0 and bottom 50, the vertices are (0, 50), (50, 0)
     * and (100, 50) and the controls are (0, 22.4), (22.4, 0), (77.6, 0) and (100, 22.4), since
     * kappa times 50 is 27.6.
     */
    @Override
    public SketchSticker createFigure() {
        SketchSticker sticker = super.createFigure();
        RectF rectF = sticker.getBounds();
        float width = rectF.width();
        float height = rectF.height();
        float startX = rectF.left;
        float startY = rectF.top;
        float cx = startX + width / 2;
        float bottom = startY + height;

        List<FloatPoint> points = sticker.getVertices();
        List<FloatPoint> controlPoints = sticker.getControlPoints();

        points.add(new FloatPoint(cx - width / 2, bottom));
        points.add(new FloatPoint(cx, bottom - width / 2));
        points.add(new FloatPoint(cx + width / 2, bottom));

        controlPoints.add(new FloatPoint(cx - width / 2, bottom - kappa * width / 2));
        controlPoints.add(new FloatPoint(cx - kappa * width / 2, bottom - width / 2));
        controlPoints.add(new FloatPoint(cx + kappa * width / 2, bottom - width / 2));
        controlPoints.add(new FloatPoint(cx + width / 2, bottom - kappa * width / 2));

        return sticker;
    }

    @Override
    protected void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        canvas.drawPath(sticker.getOutline(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.draw_shape_triangle);
    }

    @Override
    public void buildPath(SketchSticker sticker) {
        List<FloatPoint> points = sticker.getVertices();
        List<FloatPoint> control = sticker.getControlPoints();
        Path path = sticker.getOutline();
        path.reset();
        path.moveTo(points.get(0).x, points.get(0).y);

        // Each segment but the last is a cubic through controls 2i and 2i+1. At the last vertex,
        // close() draws a straight line back to vertex 0, so n vertices need 2(n - 1) control
        // points.
        for (int i = 0; i < points.size(); i++) {

            if (i == points.size() - 1) {
                path.close();
            } else {
                float c1x = control.get(2 * i).x, c1y = control.get(2 * i).y,
                        c2x = control.get(2 * i + 1).x, c2y = control.get(2 * i + 1).y;
                path.cubicTo(c1x, c1y,  c2x, c2y, points.get(i + 1).x, points.get(i + 1).y);
            }
        }
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_triangle;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * createFigure uses this as the vertical extent, making the box half as tall as it is wide.
     */
    @Override
    protected int getDefaultWidth() {
        return 38;
    }

    @Override
    protected int getMinHeight() {
        return 34;
    }
}
