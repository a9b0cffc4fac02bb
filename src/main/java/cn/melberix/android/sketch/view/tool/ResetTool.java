/*
 * Refills the view background every time the tool is activated, whether or not its panel is shown,
 * and draws no figure of its own.
 */
package cn.melberix.android.sketch.view.tool;

import android.content.Context;
import android.graphics.Canvas;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.SketchElement;

public class ResetTool extends Tool {
    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.tool_reset);
    }

    @Override
    public void onActivate(Context context, boolean showPanel) {
        super.onActivate(context, showPanel);
        getView().fillBackground();
    }

    @Override
    public int getToolType() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.layout_redo_tool;
    }

    /**
     * Nothing to draw, since the reset happens entirely at activation.
     */
    @Override
    public void drawFigure(Canvas canvas, SketchElement sketchElement, boolean drawSelection, boolean initialOperate) {
    }
}
