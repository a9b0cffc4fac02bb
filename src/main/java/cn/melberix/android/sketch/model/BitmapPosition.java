/*
 * Mutable holder that pairs a bitmap with its x and y coordinates and a bounds rectangle. The
 * bounds can be set but have no getter here.
 */
package cn.melberix.android.sketch.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BitmapPosition {
    /**
     * 图片
     */
    private Bitmap bitmap;

    /**
     * 坐标
     */
    private float x;
    private float y;

    /**
     * Stored by reference, so later changes to the passed RectF show through here.
     */
    private RectF bounds;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
