/* Stand-in for UtilCode (com.blankj; its callers use shortened names the served artifact lacks): ScreenUtils. */
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.content.Context;

import com.melberix.core.util.Utils;

public final class n {
    private static DisplayMetrics metrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** getScreenHeight, px */
    public static int b() {
        return metrics().heightPixels;
    }

    /** getScreenWidth, px */
    public static int c() {
        return metrics().widthPixels;
    }
}
