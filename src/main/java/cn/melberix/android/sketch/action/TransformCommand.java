/*
 * Undoable move-and-rotate of an element, carried out through the element's tool and followed by a
 * refresh. After translating, redo sets the angle to newValue and undo sets it to oldValue.
 * isApplicable reports false, and translate and scale only defer to the base class, so start and
 * end are never adjusted here.
 */
package cn.melberix.android.sketch.action;

import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

/**
 * Stores the start and end points plus the old and new angle. Redo translates by start-end, and
 * undo by end-start.
 */
public class TransformCommand extends Action {
    private FloatPoint start;
    private FloatPoint end;
    private float oldValue;
    private float newValue;

    public TransformCommand(SketchElement target, float startX, float startY, float endX, float endY, float oldValue, float newValue) {
        super(target);
        this.start = new FloatPoint(startX, startY);
        this.end = new FloatPoint(endX, endY);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public boolean isApplicable() {
        return false;
    }
    @Override
    public void redo(SketchView tool) {
        super.redo(tool);
        Tool element = target.getView();
        // With start (10, 10) and end (30, 15), redo translates by (-20, -5) and undo by (20, 5).
        element.onFigureTranslate(target, start.x - end.x, start.y - end.y);
        // The angle is set as an absolute value, not as a delta, so it lands on the same angle
        // however often it is applied.
        target.setAngle(newValue);
        tool.refresh();
    }

    @Override
    public void undo(SketchView tool) {
        super.undo(tool);
        Tool element = target.getView();
        element.onFigureTranslate(target, end.x - start.x, end.y - start.y);
        target.setAngle(oldValue);
        tool.refresh();
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);
    }

    @Override
    public void scale(float ratio, SketchView tool) {
        super.scale(ratio, tool);
    }
}
