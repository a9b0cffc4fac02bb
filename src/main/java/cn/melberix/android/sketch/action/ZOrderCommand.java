/*
 * Undoable one-step reorder of an element in the view's figure-edit list. The static helpers swap
 * the element with a neighbor, and they notify and refresh only when a swap actually happens. Redo
 * moves in the chosen direction and undo moves in the other.
 */
package cn.melberix.android.sketch.action;

import java.util.Collections;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;

public class ZOrderCommand extends Action {
    private boolean forward;

    public ZOrderCommand(SketchElement target, boolean forward) {
        super(target);
        this.forward = forward;
    }

    public static void moveBackward(SketchView tool, SketchElement element) {
        int index = tool.getmFigureEditList().indexOf(element);
        // index > 0 also rules out -1 for an element that is not in the list; at index 0 nothing
        // changes.
        if (index > 0) {
            Collections.swap(tool.getmFigureEditList(), index, index - 1);
            tool.notifyItemSelected();
            tool.refresh();
        }
    }

    public static void moveForward(SketchView tool, SketchElement target) {
        int index = tool.getmFigureEditList().indexOf(target);
        int size = tool.getmFigureEditList().size();
        // A later neighbor is required. In [A, B, C], B at 1 swaps to give [A, C, B], while C at 2
        // stays put because size 3 is not above 3.
        if (size > index + 1 && index >= 0) {
            Collections.swap(tool.getmFigureEditList(), index, index + 1);
            tool.notifyItemSelected();
            tool.refresh();
        }
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        if (!forward) {
            moveBackward(tool, target);
        } else {
            moveForward(tool, target);
        }
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        // Undo runs the opposite helper, so a forward move from [A, B, C] to [A, C, B] is reversed
        // by swapping B back to index 1.
        if (forward) {
            moveBackward(tool, target);
        } else {
            moveForward(tool, target);
        }
    }
}
