/*
 * Undoable switch of the background renderer's paint mode. Redo applies toMode and undo applies
 * fromMode through setPaintColor. The command has no element target, so the base class receives
 * null.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.view.tool.BackgroundRenderer;
import cn.melberix.android.sketch.view.tool.SketchView;

public class SelectionCommand extends Action {
    private final int fromMode;
    private final int toMode;
    private BackgroundRenderer selector;

    public SelectionCommand(BackgroundRenderer selector, int fromMode, int toMode) {
        super(null);
        this.fromMode = fromMode;
        this.toMode = toMode;
        this.selector = selector;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        // Undo calls the renderer in the same way and differs only in the mode passed.
        selector.setPaintColor(toMode, tool, false);
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        selector.setPaintColor(fromMode, tool, false);
    }
}
