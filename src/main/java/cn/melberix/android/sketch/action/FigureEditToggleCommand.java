/*
 * Applies the same add/remove toggle to the view's figure-edit list. With added true, redo inserts
 * the sticker and undo removes it; with added false this is reversed. No refresh is triggered.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SketchView;

public class FigureEditToggleCommand extends Action {
    private boolean added;

    public FigureEditToggleCommand(SketchSticker target, boolean added) {
        super(target);
        this.added = added;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        if (added) {
            tool.getmFigureEditList().add((SketchSticker) target);
        } else {
            // remove(target) drops only the first matching entry, so a sticker added twice needs
            // two removals to clear it.
            tool.getmFigureEditList().remove(target);
        }
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        if (added) {
            tool.getmFigureEditList().remove(target);
        } else {
            tool.getmFigureEditList().add((SketchSticker) target);
        }
    }
}
