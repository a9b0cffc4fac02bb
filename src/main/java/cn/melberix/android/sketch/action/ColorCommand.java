/*
 * Undoable color change for one element: redo sets the element's paint color to newColor and undo
 * sets it back to oldColor. Both refresh the sketch view so the change is redrawn.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;

public class ColorCommand extends Action {
    /**
     * Both colors are fixed at construction, so repeated undo and redo switch between the same two
     * values.
     */
    private final int oldColor;
    private final int newColor;

    public ColorCommand(SketchElement target, int oldColor, int newColor) {
        super(target);
        this.oldColor = oldColor;
        this.newColor = newColor;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        target.getPaint().setColor(newColor);
        tool.refresh();
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        target.getPaint().setColor(oldColor);
        tool.refresh();
    }
}
