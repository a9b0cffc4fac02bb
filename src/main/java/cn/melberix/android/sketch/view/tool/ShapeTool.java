/*
 * Shape tool of type 7 with the shape settings panel. Its touch handlers only call Tool's hooks,
 * and touch up and tool switches then call finishAction, whose body is empty. drawFigure draws
 * nothing, so elements handed to this tool are not painted by it.
 */
package cn.melberix.android.sketch.view.tool;

import android.graphics.Canvas;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.SketchElement;

public class ShapeTool extends Tool {
    @Override
    protected void onTouchDown(float x, float y, Canvas canvas) {
        super.onTouchDown(x, y, canvas);
    }

    @Override
    protected void onTouchMove(float x, float y, Canvas canvas) {
        super.onTouchMove(x, y, canvas);
    }

    @Override
    protected void onTouchUp(float x, float y, Canvas canvas) {
        super.onTouchUp(x, y, canvas);
        finishAction();
    }

    @Override
    public void onToolSwitched(Tool lastTool) {
        super.onToolSwitched(lastTool);
        finishAction();
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement e, boolean deeper, boolean groupSelected) {

    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString( R.string.sketch_tool_shape);
    }


    private void finishAction() {

    }

    @Override
    public int getToolType() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.layout_shape_setting_panel;
    }
}
