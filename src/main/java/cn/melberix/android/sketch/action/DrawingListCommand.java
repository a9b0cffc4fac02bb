/*
 * Records adding or removing a batch of stickers from the view's drawing list as one step. With
 * added true, redo appends the batch and undo removes it; with added false the roles swap. Both
 * directions refresh the view.
 */
package cn.melberix.android.sketch.action;

import java.util.ArrayList;
import java.util.List;

import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.SketchView;

public class DrawingListCommand extends Action {
    private List<SketchSticker> drawings;
    private boolean added;

    public DrawingListCommand(List<SketchSticker> drawings, boolean added) {
        super(null);
        // The list is copied, so later changes to the caller's list do not alter what undo and
        // redo add or remove.
        this.drawings = new ArrayList<>(drawings);
        this.added = added;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        if (added) {
            tool.getmDrawingList().addAll(drawings);
        } else {
            // removeAll drops every list entry equal to a batch member, including duplicates
            // already in the list.
            tool.getmDrawingList().removeAll(drawings);
        }
        tool.refresh();
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        if (added) {
            tool.getmDrawingList().removeAll(drawings);
        } else {
            tool.getmDrawingList().addAll(drawings);
        }
        tool.refresh();
    }

    public List<SketchSticker> getDrawings() {
        return drawings;
    }
}
