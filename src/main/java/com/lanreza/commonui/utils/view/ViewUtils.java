/*
 * Tests whether a point lies in a Rect; unlike Rect.contains, the right and bottom edges count as
 * inside.
 */
package com.lanreza.commonui.utils.view;

import android.graphics.Rect;

public class ViewUtils {
    public static boolean isInRect(float x, float y, Rect rect) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }
}
