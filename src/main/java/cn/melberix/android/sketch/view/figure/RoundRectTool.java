/*
 * Draws a sticker as a rounded rectangle that fills its bounds, and gives BaseShape this tool's
 * title, icon, mode flag, default width and type.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

public class RoundRectTool extends BaseShape {

    public RoundRectTool(SelectTool selectTool) {
        super(selectTool);
    }

    @Override
    protected void drawShape(Canvas g, SketchSticker sticker, boolean drag) {
        // Both corner radii equal the full bounds height. Skia scales oversized radii down to fit,
        // so a rectangle wider than it is tall gets fully rounded ends.
        g.drawRoundRect(sticker.getBounds(), sticker.getBounds().height(), sticker.getBounds().height(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.sketch_shape_round_rect);
    }

    @Override
    public int getModeFlag() {
        return 15;
    }

    @Override
    protected int getDefaultWidth() {
        return 30;
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_round_rect;
    }

    @Override
    public int getType() {
        return 1;
    }
}
