/*
 * Reads the display size and status bar height once, when the class first loads, from the system
 * resources, so these values do not follow later rotation or resizing.
 */
package com.melberix.midi;

import android.content.res.Resources;

/**
 * 屏幕尺寸（像素），取自系统显示参数。
 */
public class ScreenMetrics {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    public static int statusBarHeight = statusBarHeight();

    private static int statusBarHeight() {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
    }
}
