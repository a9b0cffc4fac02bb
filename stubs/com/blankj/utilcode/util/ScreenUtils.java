/* Stand-in for UtilCode (com.blankj): ScreenUtils. */
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.content.Context;

import com.melberix.core.util.Utils;

public final class ScreenUtils {
    private static DisplayMetrics metrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** px */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** px */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
