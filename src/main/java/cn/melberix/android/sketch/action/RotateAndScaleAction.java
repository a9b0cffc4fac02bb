/*
 * Undo record for one element's move and rotation. The constructor stores the gesture's start and
 * end points and both angles. Undo and redo translate the element through its view by the
 * difference of the two points, set the stored angle and refresh the view. ActionManager keeps the
 * stored points in step with the canvas by calling translate on pans and scale on zooms.
 */
package cn.melberix.android.sketch.action;

import android.util.Log;
import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchElement;
import cn.melberix.android.sketch.view.tool.SketchView;

/**
 * Undo/redo record for moving and resizing one element; it stores the start and end positions and
 * two angles so both directions can be reapplied.
 */
public class RotateAndScaleAction extends Action {

    /**
     * These points belong to this action and are changed in place by translate and scale.
     */
    private FloatPoint startPoint;
    private FloatPoint endPoint;
    private float startRotateAngle;
    private float endRotateAngle;

    public RotateAndScaleAction(SketchElement target, float startX, float startY, float endX, float endY, float startRotateAngle, float endRotateAngle) {
        super(target);
        startPoint = new FloatPoint(startX, startY);
        endPoint = new FloatPoint(endX, endY);
        this.startRotateAngle = startRotateAngle;
        this.endRotateAngle = endRotateAngle;
        Log.d("RotateAndScaleAction", "RotateAndScaleAction: startRotateAngle = " + startRotateAngle + " endRotateAngle = " + endRotateAngle);
        Log.d("RotateAndScaleAction", "RotateAndScaleAction: startX = " + startX + " startY = " + startY);
        Log.d("RotateAndScaleAction", "RotateAndScaleAction: endX = " + endX + " endY = " + endY);
        Log.d("RotateAndScaleAction", "RotateAndScaleAction: scale = " + endX + " endY = " + endY);
    }

    @Override
    public void redo(SketchView sketchView) {
        super.redo(sketchView);
        target.getView().onFigureTranslate(target, startPoint.x - endPoint.x, startPoint.y - endPoint.y);
        // The angle is set outright rather than added, so repeated undo and redo cannot build up
        // drift.
        target.setAngle(endRotateAngle);
        sketchView.refresh();
    }

    @Override
    public void undo(SketchView sketchView) {
        super.undo(sketchView);
        target.getView().onFigureTranslate(target, endPoint.x - startPoint.x, endPoint.y - startPoint.y);
        target.setAngle(startRotateAngle);
        sketchView.refresh();
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);
        // Moving both points by the same amount leaves their difference unchanged, and that
        // difference is what undo and redo apply.
        startPoint.translate(dx, dy);
        endPoint.translate(dx, dy);
    }

    @Override
    public void scale(float scale, SketchView sketchView) {
        super.scale(scale, sketchView);
        // Zooms about the sketch center, with each point p becoming (p - c) * scale + c; with
        // width 1000, centerX is 500, and at scale 2 an x of 600 becomes 700 while 500 stays put,
        // so the gap between the points is multiplied by scale.
        int width = sketchView.getSketchWidth();
        int height = sketchView.getSketchHeight();

        // Float division keeps the half pixel. For example, a width of 1081 gives
        // a centerX of 540.5.
        float centerX = width / 2f;
        float centerY = height / 2f;
        // 根据缩放比换算点(start)坐标 = (start坐标 - 舞台中心坐标) * 缩放比 + 舞台中心坐标
        startPoint.set((startPoint.x - centerX) * scale + centerX, (startPoint.y - centerY) * scale + centerY);

        // 根据缩放比换算点(end)坐标 == (end坐标 - 舞台中心坐标) * 缩放比 + 舞台中心坐标
        endPoint.set((endPoint.x - centerX) * scale + centerX, (endPoint.y - centerY) * scale + centerY);
    }
}
