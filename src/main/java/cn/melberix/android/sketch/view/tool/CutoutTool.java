/*
 * When activated with its panel shown, turns the view's cutout mode on using the view's current
 * cutout bitmap info, or shows a toast when that info is missing; it draws no figures and is
 * excluded from undo.
 */
package cn.melberix.android.sketch.view.tool;

import android.content.Context;
import android.graphics.Canvas;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity2;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.model.CutoutBitmapInfo;
import cn.melberix.android.sketch.model.SketchElement;

public class CutoutTool extends Tool {
    /**
     * Only non-null info held by the view turns cutout on, and the toast path casts the view's
     * context to SketchActivity2.
     */
    private void applyCutout() {
        CutoutBitmapInfo mCutoutBitmapInfo = getView().getCutoutBitmapInfo();
        if (mCutoutBitmapInfo != null) {
            getView().setCutout(true, mCutoutBitmapInfo);
        } else {
            SketchActivity2 activity = (SketchActivity2) getView().getContext();
            activity.showToast(activity.getString(R.string.tip_cutout_empty));
        }
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getString(R.string.tool_cutout);
    }

    @Override
    public void onActivate(Context context, boolean showPanel) {
        super.onActivate(context, showPanel);
        if (showPanel) {
            applyCutout();
        }
    }

    @Override
    public int getToolType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.layout_cutout_tool;
    }

    @Override
    public boolean isUndoable() {
        return false;
    }

    @Override
    public void drawFigure(Canvas canvas, SketchElement element, boolean needOffset, boolean pause) {

    }
}
