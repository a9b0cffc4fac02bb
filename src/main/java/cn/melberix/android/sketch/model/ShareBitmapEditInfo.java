/*
 * Serializable value that carries a shared bitmap's x and y offsets and its zoom scale. The
 * constructor sets them together, and setters change them one at a time.
 */
package cn.melberix.android.sketch.model;

import java.io.Serializable;

public class ShareBitmapEditInfo implements Serializable {
    private float offsetX;
    private float offsetY;
    private float zoomScale;

    /**
     * There is no default constructor, so every instance starts with offsets and zoom supplied by
     * the caller.
     */
    public ShareBitmapEditInfo(float offsetX, float offsetY, float zoomScale) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.zoomScale = zoomScale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }
}
