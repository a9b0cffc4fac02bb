/*
 * Undoable move of an element through its owning tool. Redo passes the negated offsets and undo
 * passes the stored ones, so dx and dy describe the movement that undo applies. isApplicable
 * reports false, and scale adds nothing beyond the base class.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;

public class MoveCommand extends Action {
    private float dx;
    private float dy;

    public MoveCommand(SketchElement target, float dx, float dy) {
        super(target);
        this.dx = dx;
        this.dy = dy;
    }
    @Override
    public boolean isApplicable() {
        return false;
    }
    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        // With dx = 10, redo moves the element by -10 and undo moves it by +10.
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
    }
}
