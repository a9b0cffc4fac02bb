/*
 * Builds a trapezoid sticker whose bottom edge spans the full bounds width and whose top edge is
 * three quarters as wide and centred. createFigure adds four corner vertices, buildPath traces
 * them into the sticker's closed outline, and drawShape paints that stored outline without
 * rebuilding it.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class TrapezoidTool extends BaseShape {
    public TrapezoidTool(SelectTool selectTool) {
        super(selectTool);
    }

    @Override
    public SketchSticker createFigure() {
        SketchSticker sticker = super.createFigure();
        RectF rect = sticker.getBounds();
        // The top edge is three quarters of the width. For a width of 80, offset is 60, so the top
        // corners sit 30 to each side of centreX.
        float offset = rect.width() * 3 / 4;
        List<FloatPoint> points = sticker.getVertices();
        float offsetX = offset / 2;
        // The corners are added in the order top-left, top-right, bottom-right, bottom-left, so
        // tracing them in list order goes round the shape without crossing.
        points.add(new FloatPoint(rect.centerX() - offsetX, rect.top));
        points.add(new FloatPoint(rect.centerX() + offsetX, rect.top));
        points.add(new FloatPoint(rect.right, rect.bottom));
        points.add(new FloatPoint(rect.left, rect.bottom));
        return sticker;
    }


    @Override
    protected void drawShape(Canvas g, SketchSticker sticker, boolean drag) {
        // This draws whatever outline buildPath last produced. Vertex edits do not appear until
        // buildPath runs again.
        g.drawPath(sticker.getOutline(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_shape_trapezoid);
    }

    @Override
    public void buildPath(SketchSticker sticker) {
        super.buildPath(sticker);
        // The first vertex starts the path and each later one adds a straight edge. close() then
        // joins bottom-left back to top-left.
        for (int i = 0; i < sticker.getVertices().size(); i++) {
            FloatPoint p = sticker.getVertices().get(i);
            if (i == 0) {
                sticker.getOutline().moveTo(p.x, p.y);
            } else {
                sticker.getOutline().lineTo(p.x, p.y);
            }
        }
        sticker.getOutline().close();
    }


    @Override
    protected int getDefaultWidth() {
        return 62;
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_trapezoid;
    }

    @Override
    public int getType() {
        return 10;
    }
}
