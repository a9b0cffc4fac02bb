/*
 * Adds or removes a text element from the view's text list as one undoable step. The added flag
 * decides which of redo and undo does the inserting.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.view.tool.SketchView;

public class TextToggleCommand extends Action {
    private boolean added; // 添加或删除

    public TextToggleCommand(SketchText target, boolean added) {
        super(target);
        this.added = added;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        if (added) {
            tool.getmTextList().add((SketchText) target);
        } else {
            tool.getmTextList().remove(target);
        }
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        if (added) {
            // Before undo removes the text, its selection is cleared if it is the selected text.
            // This keeps the selection from pointing at a text that is no longer in the list.
            if (tool.getSelectTextInfo().selection == target) {
                tool.getSelectTextInfo().clearSelection();
            }
            tool.getmTextList().remove(target);
        } else {
            tool.getmTextList().add((SketchText) target);
        }
    }
}
