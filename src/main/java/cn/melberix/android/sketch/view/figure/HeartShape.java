/*
 * Builds a heart from four on-curve vertices and eight control points laid out once at creation,
 * then traces them on each draw as four cubic segments. The points start as a circle of radius
 * width/2, approximated with kappa and lifted by a tenth of the width. Fixed fractional nudges
 * then pull the top vertex down and move the side controls. The points live on the sticker, so
 * later moves, scales and edits act on them.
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

public class HeartShape extends BaseShape {
    public HeartShape(SelectTool sketchView) {
        super(sketchView);
    }

    @Override
    public SketchSticker createFigure() {
        SketchSticker sticker = super.createFigure();
        RectF rectF = sticker.getBounds();
        float width = rectF.width();
        float height = rectF.height();
        float startX = rectF.left;
        float startY = rectF.top;
        float centerX = startX + width / 2;
        float centerY = startY + height / 2;

        List<FloatPoint> points = sticker.getVertices();
        List<FloatPoint> controlPoints = sticker.getControlPoints();

        // offset is 10% of the width. For width 100 centered at (500, 500), offset is 10, and
        // after the nudges below the vertices are (500, 465), (548.5, 490), (500, 545) and (451.5,
        // 490).
        float offset = width / 2 * 0.2f;
        points.add(new FloatPoint(centerX, centerY - width / 2 - offset));
        points.add(new FloatPoint(centerX + width / 2, centerY - offset));
        points.add(new FloatPoint(centerX, centerY + width / 2 - offset / 2));
        points.add(new FloatPoint(centerX - width / 2, centerY - offset));

        // Control points come in pairs, two per segment in path order. Indices 2i and 2i+1 shape
        // the curve from vertex i to vertex i+1, wrapping to vertex 0 after the last.
        controlPoints.add(new FloatPoint(centerX + kappa * width / 2, centerY - width / 2 - offset));
        controlPoints.add(new FloatPoint(centerX + width / 2, centerY - kappa * width / 2 - offset));
        controlPoints.add(new FloatPoint(centerX + width / 2 + offset, centerY + kappa  * width / 2 - offset));
        controlPoints.add(new FloatPoint(centerX + kappa * width / 2, centerY + width / 2 - offset));
        controlPoints.add(new FloatPoint(centerX - kappa * width / 2, centerY + width / 2 - offset));

        controlPoints.add(new FloatPoint(centerX - width / 2 - offset, centerY + kappa * width / 2 - offset));
        controlPoints.add(new FloatPoint(centerX - width / 2, centerY - kappa * width / 2 - offset));
        controlPoints.add(new FloatPoint(centerX - kappa * width / 2, centerY - width / 2 - offset));

        // Each nudge is a fraction of width/2; the top vertex drops by half of it.
        points.get(0).y += width / 2 * 0.5f;
        points.get(3).x += width / 2 * 0.03f;
        points.get(1).x -= width / 2 * 0.03f;

        controlPoints.get(0).y += width / 2 * 0.13f;
        controlPoints.get(2).x -= width / 2 * 0.33f;
        controlPoints.get(3).y -= width / 2 * 0.43f;
        controlPoints.get(4).y -= width / 2 * 0.43f;
        controlPoints.get(5).x += width / 2 * 0.33f;
        controlPoints.get(7).y += width / 2 * 0.13f;

        return sticker;
    }

    @Override
    protected void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        canvas.drawPath(sticker.getOutline(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.draw_shape_heart);
    }

    /**
     * Needs at least twice as many control points as vertices. The path is not reset here because
     * draw has just reset it, and no close is needed because the last cubic ends at vertex 0.
     */
    @Override
    public void buildPath(SketchSticker sticker) {
        List<FloatPoint> points = sticker.getVertices();
        List<FloatPoint> control = sticker.getControlPoints();
        Path path = sticker.getOutline();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 0; i < points.size(); i++) {
            if (i == points.size() - 1) {
                path.cubicTo(control.get(2 * i).x, control.get(2 * i).y, control.get(2 * i + 1).x, control.get(2 * i + 1).y,
                        points.get(0).x, points.get(0).y);
            } else {
                path.cubicTo(control.get(2 * i).x, control.get(2 * i).y, control.get(2 * i + 1).x, control.get(2 * i + 1).y,
                        points.get(i + 1).x, points.get(i + 1).y);
            }
        }
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_heart;
    }

    @Override
    public int getType() {
        return 9;
    }
}
