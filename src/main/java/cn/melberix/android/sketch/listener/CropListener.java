/*
 * Callback reporting a crop change with the previous x, y and prior bounds.
 */
package cn.melberix.android.sketch.listener;

import android.graphics.RectF;

public interface CropListener {
    void onCropChanged(float oldX, float oldY, RectF preBounds);
}
