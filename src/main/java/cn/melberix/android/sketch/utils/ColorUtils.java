package cn.melberix.android.sketch.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * A picked pixel is made opaque; a fully transparent one stays 0, which means nothing picked.
     */
    public static int normalizeColor(int color) {
        return Color.alpha(color) == 0 ? 0 : color | 0xFF000000;
    }
}
