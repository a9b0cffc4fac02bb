/*
 * Draws a shape bounded by two circular arcs inside the sticker's bounds and fills it. The
 * sticker's outline path is rebuilt on every draw. Only drawShape holds geometry; the title, icon
 * and type number identify the figure to the shared BaseShape machinery.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class ArcShape extends BaseShape {
    public ArcShape(SelectTool sketchView) {
        super(sketchView);
    }

    @Override
    protected void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        RectF rectF = sticker.getBounds();
        double radius = rectF.width() / 2f;
        // Substituting 1 for a zero radius keeps d, the divisor used two lines down, nonzero.
        double r = radius == 0 ? 1 : radius;
        double sin = 0.6f;
        double d = r * sin;
        RectF arcRectF = new RectF(sticker.getBounds());

        // When radius is nonzero, r equals radius and this reduces to d / 2. For bounds 100 px
        // wide, radius is 50, d is 30 and cos is 15, which gives sx 15, sy about 47.7 and both
        // angles about 72.5 degrees.
        double cos = (Math.pow(r, 2) - Math.pow(radius, 2) + Math.pow(d, 2)) / (2 * d);

        float sx = (float) (d - cos);
        float sy = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(sx, 2));

        Path path = sticker.getOutline();
        path.reset();
        path.moveTo(rectF.centerX() + sx, rectF.centerY() + sy);
        float startAngle = (float) Math.toDegrees(Math.acos(sx / radius));
        double endAngle = Math.toDegrees(Math.acos(cos / r));
        // The first arc's oval is shifted right by an eighth of the width (12.5 px in that
        // example) and sweeps 360 minus twice startAngle, about 215 degrees. The second oval sits
        // d further right and sweeps backward, a negative sweep of twice endAngle.
        arcRectF.offset(arcRectF.width() / 8, 0);
        path.arcTo(arcRectF, startAngle, 360 - 2 * startAngle, false);
        arcRectF.offset((float) d, 0);
        path.arcTo(arcRectF, (float) (180 + endAngle), -(float) (endAngle * 2), false);
        path.close();

        canvas.drawPath(path, sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.draw_shape_arc);
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_arc;
    }

    @Override
    public int getType() {
        return 5;
    }
}
