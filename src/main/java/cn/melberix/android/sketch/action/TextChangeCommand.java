/*
 * Undoable edit of a text element that switches its string and paint text size between two
 * captured states, refreshing the view each time. One size is the constructor argument and the
 * other is read from the element's paint when the command is built.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.view.tool.SketchView;

public class TextChangeCommand extends Action {
    private final String newText;
    private final String oldText;
    private final float newSize;
    private final float oldSize;

    public TextChangeCommand(SketchElement target, String newText, String oldText, float oldSize) {
        super(target);
        this.newText = newText;
        this.oldText = oldText;
        this.newSize = oldSize;
        // The target must be a text element; the cast throws here, at construction.
        SketchText text = (SketchText) target;
        this.oldSize = text.getPaint().getTextSize();
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        SketchText text = (SketchText) target;
        text.getPaint().setTextSize(oldSize);
        text.setText(oldText);
        // Refreshing after both changes redraws the new size and text together.
        tool.refresh();
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        SketchText text = (SketchText) target;
        text.getPaint().setTextSize(newSize);
        text.setText(newText);
        tool.refresh();
    }
}
