/*
 * Toggles one sticker's membership in the view's drawing list. When added is true, redo appends it
 * and undo removes it; otherwise the reverse happens. No refresh is requested here.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SketchView;

public class DrawingToggleCommand extends Action {
    private boolean added;

    public DrawingToggleCommand(SketchSticker target, boolean added) {
        super(target);
        this.added = added;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        if (added) {
            // The target is held as a general element, so it is cast back to a sticker for the
            // typed list.
            tool.getmDrawingList().add((SketchSticker) target);
        } else {
            // List.remove drops only the first matching entry.
            tool.getmDrawingList().remove(target);
        }
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        if (added) {
            tool.getmDrawingList().remove(target);
        } else {
            tool.getmDrawingList().add((SketchSticker) target);
        }
    }
}
