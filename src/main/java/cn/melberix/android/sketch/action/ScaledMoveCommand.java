/*
 * Performs the same move as the plain move command, with redo applying the negated offsets and
 * undo the stored ones. Here, though, the offsets follow view scaling and isApplicable is not
 * overridden.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;

public class ScaledMoveCommand extends Action {
    private float dx;
    private float dy;

    public ScaledMoveCommand(SketchElement target, float dx, float dy) {
        super(target);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        target.getView().onFigureMove(target, false, -dx, -dy);
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        target.getView().onFigureMove(target, false, dx, dy);
    }

    @Override
    public void scale(float ratio, SketchView tool) {
        super.scale(ratio, tool);
        // Offsets are multiplied in place, so scaling by 2 and then by 0.5 restores them. With dx
        // = 10 and ratio 2, a later redo moves by -20.
        dx *= ratio;
        dy *= ratio;
    }
}
