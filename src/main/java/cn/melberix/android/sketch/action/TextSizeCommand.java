/*
 * Undoable two-state change on a text element: redo applies newValue and undo applies oldValue,
 * and each is followed by a refresh so the view redraws.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.view.tool.SketchView;

/**
 * The int values are passed to setColor and not used as a text size.
 */
public class TextSizeCommand extends Action {
    private final int oldValue;
    private final int newValue;

    public TextSizeCommand(SketchElement target, int oldValue, int newValue) {
        super(target);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public void redo(SketchView tool) {
        // The base class runs first; the target is then cast to text, so a non-text target throws
        // here.
        super.redo(tool);
        ((SketchText) target).setColor(newValue);
        tool.refresh();
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        ((SketchText) target).setColor(oldValue);
        tool.refresh();
    }
}
