/*
 * Draws a rectangle filling the sticker's bounds with the sticker's paint, as type 3. It adds no
 * vertices or control points, so the bounds alone define its shape.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class RectShape extends BaseShape {
    public RectShape(SelectTool sketchView) {
        super(sketchView);
    }

    @Override
    protected void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        canvas.drawRect(sticker.getBounds(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.draw_shape_rect);
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_rectangle;
    }

    @Override
    public int getType() {
        return 3;
    }
}
