/*
 * Draws a five-pointed star as one closed polyline through five vertices stored on the sticker.
 * computeVertices places the vertices once, at creation, from the apex and the width, using the
 * 18-degree angle of a regular pentagram. buildPath connects them in stored order on each draw.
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

public class StarShape extends BaseShape {

    public StarShape(SelectTool sketchView) {
        super(sketchView);
    }

    /**
     * Returns six x,y pairs in pentagram stroke order: apex, lower right, upper left, upper right,
     * lower left, and the apex again. With the apex at (0, 0) and width 100, the middle four are
     * about (30.9, 95.1), (-50, 36.3), (50, 36.3) and (-30.9, 95.1). The upper pair's y treats the
     * lower tips' spacing, 2·sin18°·width, as a hypotenuse over half the width.
     */
    public static float[] computeVertices(float cx, float cy, float width) {
        float s3x = (float) (cx - Math.sin(Math.toRadians(18)) * width);
        float s0x = (float) (cx + Math.sin(Math.toRadians(18)) * width);
        float s1y = (float) (cy + Math.cos(Math.toRadians(18)) * width);

        float s2y = (float) (cy + Math.sqrt(Math.pow(s0x - s3x, 2) - Math.pow(width / 2, 2)));

        return new float[] { cx, cy, s0x, s1y, cx - width/2, s2y, cx + width/2, s2y, s3x, s1y, cx, cy };
    }

    @Override
    public SketchSticker createFigure() {
        SketchSticker sticker = super.createFigure();
        RectF rectF = sticker.getBounds();
        float width = rectF.width();

        List<FloatPoint> points = sticker.getVertices();
        // The apex sits 2 dp below the top of the bounds. Only the first five pairs are kept
        // because close() returns to the apex.
        float[] vertices = computeVertices(rectF.centerX(), rectF.top + sketchManager.dpToPx(2), width);
        points.add(new FloatPoint(vertices[0], vertices[1]));
        points.add(new FloatPoint(vertices[2], vertices[3]));
        points.add(new FloatPoint(vertices[4], vertices[5]));
        points.add(new FloatPoint(vertices[6], vertices[7]));
        points.add(new FloatPoint(vertices[8], vertices[9]));

        return sticker;
    }

    @Override
    protected void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        canvas.drawPath(sticker.getOutline(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.draw_shape_star);
    }

    @Override
    public void buildPath(SketchSticker sticker) {
        super.buildPath(sticker);

        // Vertex 0 starts a subpath and each later vertex adds a straight edge, so the outline
        // follows the order the list holds.
        for(int i = 0; i < sticker.getVertices().size(); i++) {
            FloatPoint point = sticker.getVertices().get(i);
            if (i == 0) {
                sticker.getOutline().moveTo(point.x, point.y);
            } else {
                sticker.getOutline().lineTo(point.x, point.y);
            }
        }

        sticker.getOutline().close();
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_star;
    }

    @Override
    public int getType() {
        return 8;
    }
}
