/*
 * Undoable toggle of a text element's background flag. Redo sets it to flag and undo sets it to
 * the opposite value. Each direction also swaps the text's colors, notifies the view that an
 * element is selected, and refreshes.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.view.tool.SketchView;

public class TextFlagCommand extends Action {
    private final boolean flag;

    public TextFlagCommand(SketchElement target, boolean flag) {
        super(target);
        this.flag = flag;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        SketchText text = (SketchText) target;
        text.setHasBackground(flag);
        // Swapping on both redo and undo keeps the colors paired with the flag, since two swaps
        // return the original colors.
        text.swapColors();
        tool.notifyElementSelected();
        tool.refresh();
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        SketchText text = (SketchText) target;
        text.setHasBackground(!flag);
        text.swapColors();
        tool.notifyElementSelected();
        tool.refresh();
    }
}
