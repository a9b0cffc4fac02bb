package cn.melberix.android.sketch.listener;

import android.graphics.Paint;

import cn.melberix.android.sketch.view.tool.Tool;

public interface PaintListener {
    /**
     * Applies the given tool's settings to a paint; saveNow is passed through unchanged.
     */
    void applyPaint(Paint paint, Tool item, boolean saveNow);
}
