/*
 * Serializable record of where a cut-out image sits: its left and top offsets from the canvas and
 * its scale relative to the source image.
 */
package cn.melberix.android.sketch.model;

import java.io.Serializable;

public class CutoutBitmapInfo implements Serializable {

    /**
     * cutOutX : 图片抠图后，距离画布的左侧距离
     */
    private float cutOutX;
    /**
     * cutOutY : 图片抠图后，距离画布的顶部距离
     */
    private float cutOutY;
    /**
     * scale : 图片抠图后，图片相对于原图的缩放比例
     */
    private float scale;

    public float getCutOutX() {
        return cutOutX;
    }

    public float getCutOutY() {
        return cutOutY;
    }

    /**
     * Returns 0 until setScale is called, because the field has no initial value.
     */
    public float getScale() {
        return scale;
    }

    public void setCutOutX(float cutOutX) {
        this.cutOutX = cutOutX;
    }

    public void setCutOutY(float cutOutY) {
        this.cutOutY = cutOutY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
