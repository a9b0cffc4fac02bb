package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;

/**
 * Base undo/redo step; subclasses override redo, undo, translate and scale, and each default does
 * nothing.
 */
public abstract class Action {
    protected SketchElement target;

    public Action(SketchElement target) {
        // A target may be null; DrawingListCommand actions carry their elements in a list instead.
        this.target = target;
    }

    public SketchElement getTarget() {
        return target;
    }

    /**
     * Returns {@code true} if this action is valid.
     */
    public boolean isApplicable() {
        return true;
    }

    /**
     * Reapplies this action after it has been undone.
     *
     * @param sketchView The View
     */
    public void redo(SketchView sketchView) { }

    /**
     * Reverts this action.
     *
     * @param sketchView The View
     */
    public void undo(SketchView sketchView) { }


    public void translate(float dx, float dy) {
    }


    /**
     * The sketch center is used as the pivot when resizing stored coordinates.
     */
    public void scale(float scale, SketchView sketchView) {
    }
}
