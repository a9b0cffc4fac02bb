/*
 * Undoable creation of a figure sticker. Redo adds the sticker to the view's drawing list and
 * registers its parent with the transform panel, and undo removes both. The target must be a
 * sticker, or the casts throw.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.ImageTransformTool;
import cn.melberix.android.sketch.view.tool.SketchView;

public class FigureCommand extends Action {
    private ImageTransformTool panel;

    public FigureCommand(SketchElement target, ImageTransformTool panel) {
        super(target);
        this.panel = panel;
    }

    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        SketchSticker sticker = (SketchSticker) target;
        tool.getmDrawingList().add(sticker);
        // The panel receives the sticker's parent, not the sticker itself; undo removes that same
        // parent.
        panel.addStroke(sticker.getParent());
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        SketchSticker sticker = (SketchSticker) target;
        tool.getmDrawingList().remove(sticker);
        panel.removeStroke(sticker.getParent());
    }
}
