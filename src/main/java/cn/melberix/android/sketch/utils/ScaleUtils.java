/*
 * Scale factors for fitting one size into a box. maxScale takes the larger axis ratio so the box
 * is covered: 200x100 into 400x400 gives 4. minScale takes the smaller ratio times factor, so with
 * factor 0.9 the same input gives 1.8.
 */
package cn.melberix.android.sketch.utils;

public class ScaleUtils {
    public static float maxScale(float width, float height, float maxWidth, float maxHeight) {
        float scaleX = maxWidth * 1.0f / width;
        float scaleY = maxHeight * 1.0f / height;
        // 大于1表示放大，小于1表示缩小
        return Math.max(scaleX, scaleY);
    }

    public static float minScale(float width, float height, float maxWidth, float maxHeight, float factor) {
        float scaleX = factor * maxWidth / width;
        float scaleY = factor * maxHeight / height;
        // 大于1表示放大，小于1表示缩小
        return Math.min(scaleX, scaleY);
    }
}
