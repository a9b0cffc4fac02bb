/*
 * Builds a five-pointed star sticker as a closed polygon of alternating inner and outer vertices
 * around the bounds centre. createFigure fills the vertex list, buildPath traces the vertices in
 * order into the sticker's outline, and drawShape paints that outline with rounded corners.
 * drawShape draws only the stored outline, so buildPath must run after any vertex change for the
 * star to be drawn correctly.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.RectF;

import java.util.List;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class StarTool extends BaseShape {


    /**
     * A single 10-pixel corner effect is shared by every sticker this tool draws. It rounds the
     * sharp star points.
     */
    private CornerPathEffect effect = new CornerPathEffect(10);


    public StarTool(SelectTool selectTool) {
        super(selectTool);
    }

    @Override
    public SketchSticker createFigure() {
        SketchSticker sticker = super.createFigure();
        RectF rect = sticker.getBounds();
        // The outer radius is half the bounds width, so a 100-wide bounds gives r = 50 and an
        // inner radius r2 = 25.
        float r = rect.width() / 2;
        List<FloatPoint> points = sticker.getVertices();
        float px = rect.centerX();
        // The lowest outer points, at 234 and 306 degrees, reach only about 0.81r below the
        // centre, while the top tip reaches r above it. Moving the centre down by 4 dp shifts the
        // star lower inside its bounds.
        float py = rect.centerY() + ShapeUtils.dpToPx(4);
        float r2 = r / 2;
        // 0.9424777960769379 is 54 degrees in radians
        points.add(new FloatPoint(
                (float) (px + (r2) * Math.cos(0.9424777960769379)),
                (float) (py - (r2) * Math.sin(0.9424777960769379))));
        // vertices alternate between the inner radius r2 and the outer radius r; 0.017453292519943295 converts degrees to radians
        for (int i = 0; i < 5; i++) {
            // With i = 0 the inner angle is 54 degrees and the outer angle is 90 degrees.
            // Subtracting the sine from py puts the 90-degree outer point straight above the
            // centre at py - r, because screen y grows downward.
            double inner = (float) ((i * 72 + 54) * 0.017453292519943295);
            points.add(new FloatPoint(
                    (float) (px + r2 * Math.cos(inner)),
                    (float) (py - r2 * Math.sin(inner))));
            double outer = (float) ((i * 72 + 90) * 0.017453292519943295);
            points.add(new FloatPoint(
                    (float) (px + r * Math.cos(outer)),
                    (float) (py - r * Math.sin(outer))));
        }
        return sticker;
    }

    @Override
    protected void drawShape(Canvas g, SketchSticker sticker, boolean drag) {
        // The effect is set on the sticker's own paint, so it stays on that paint after drawing.
        sticker.getPaint().setPathEffect(effect);
        g.drawPath(sticker.getOutline(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_shape_star);
    }

    @Override
    public void buildPath(SketchSticker sticker) {
        super.buildPath(sticker);
        // The vertices are joined in list order: the first is a moveTo and the rest are lineTo.
        // This yields the zigzag between inner and outer points.
        for (int i = 0; i < sticker.getVertices().size(); i++) {
            FloatPoint p = sticker.getVertices().get(i);
            if (i == 0) {
                sticker.getOutline().moveTo(p.x, p.y);
            } else {
                sticker.getOutline().lineTo(p.x, p.y);
            }
        }
        // Closing the path joins the last outer vertex back to the first inner one.
        sticker.getOutline().close();
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_star_tool;
    }

    @Override
    public int getType() {
        return 7;
    }
}
