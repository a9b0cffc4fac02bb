/*
 * Lets the user drag out a rectangle. The first move after a press on empty space creates a hidden
 * sticker and adds it to the view, each move reshapes it through the rect helper from the press
 * point to the pointer, and release commits it with a final call. creating is set on press and
 * cleared by any move, so a tap without movement commits nothing.
 */
package cn.melberix.android.sketch.view.figure;

import android.graphics.Canvas;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SelectTool;

/**
 * 手绘矩形
 */
public class DragRectShape extends BaseShape {
    /**
     * Figure being dragged. It is kept after release and dropped only when a new press lands on no
     * sticker.
     */
    private SketchSticker activeFigure;
    protected boolean creating = true;
    public DragRectShape(SelectTool sketchView) {
        super(sketchView);
    }

    @Override
    protected int getMinHeight() {
        return 34;
    }

    /**
     * Instead of inserting a centered figure, selects this tool by type so the next drag draws
     * one.
     */
    @Override
    public void addFigure() {
        sketchView.setSelectedIndex(getType());
    }

    @Override
    protected void drawShape(Canvas canvas, SketchSticker sticker, boolean isIcon) {
        canvas.drawRect(sticker.getBounds(), sticker.getPaint());
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.draw_shape_draw_rect);
    }

    @Override
    public void beginEdit(SketchSticker sticker, float x, float y, int type) {
        super.beginEdit(sticker, x, y, type);

        // A press on no sticker also clears the selection, so the next move starts a fresh figure.
        creating = true;
        if (sticker == null) {
            this.activeFigure = null;
            sketchManager.getSelectFigureInfo().clearSelection();
        }
    }

    @Override
    public void updateEdit(float x, float y, int type) {
        super.updateEdit(x, y, type);
        creating = false;

        if (activeFigure == null) {
            activeFigure = new SketchSticker(getType());
            activeFigure.setLimit(sketchManager.dpToPx(5));
            activeFigure.setView(sketchView);
            activeFigure.setVisible(false);
            sketchManager.addSticker(activeFigure);
        }

        // The false flag marks an in-progress update; endEdit repeats the call with true.
        sketchManager.getRectHelper().setLineFigure(activeFigure, startX, startY, x, y, false);
        sketchManager.refresh();
    }

    @Override
    public void endEdit(SketchSticker sticker, float x, float y, int type) {
        super.endEdit(sticker, x, y, type);

        if (!creating && activeFigure != null) {
            sketchManager.getRectHelper().setLineFigure(activeFigure, startX, startY, x, y, true);
        }
    }

    /**
     * Gives the frame 15 units of padding above and below, converted with toPixel in fitBounds.
     */
    @Override
    public int getModeFlag() {
        return 15;
    }

    @Override
    public int getIconId() {
        return R.drawable.selector_graph_draw;
    }

    @Override
    public int getType() {
        return 0;
    }
}
