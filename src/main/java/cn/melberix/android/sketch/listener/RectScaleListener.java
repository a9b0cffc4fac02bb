/*
 * Callback reporting a scale factor together with the frame before scaling.
 */
package cn.melberix.android.sketch.listener;

import android.graphics.RectF;

public interface RectScaleListener {
    void onScaleRect(float resize, RectF preFrame);
}
