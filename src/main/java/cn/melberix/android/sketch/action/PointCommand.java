/*
 * Undoable drag of one control point of a sticker. from holds the point's start position and to
 * holds its end. Redo and undo ask the element's tool to resize the sticker by placing point index
 * at to or at from. isApplicable reports false, and translate and scale only defer to the base
 * class, so the stored points are neither shifted nor rescaled here.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

public class PointCommand extends Action {
    /**
     * Identifies which control point moves; it is passed unchanged to the tool, which gives it
     * meaning.
     */
    private final int index;
    private FloatPoint from;
    private FloatPoint to;

    public PointCommand(SketchSticker target, int index, float sx, float sy, float cx, float cy) {
        super(target);
        this.index = index;
        this.from = new FloatPoint(sx, sy);
        this.to = new FloatPoint(cx, cy);
    }

    @Override
    public boolean isApplicable() {
        return false;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        Tool element = target.getView();
        // The target must be a sticker; the cast throws otherwise.
        SketchSticker sticker = (SketchSticker) target;
        element.onFigureResize(sticker, index, to.x, to.y);
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        Tool element = target.getView();
        SketchSticker sticker = (SketchSticker) target;
        element.onFigureResize(sticker, index, from.x, from.y);
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);
    }

    @Override
    public void scale(float ratio, SketchView tool) {
        super.scale(ratio, tool);
    }
}
