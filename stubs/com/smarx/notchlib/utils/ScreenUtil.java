/* Stand-in for notchlib (com.smarx.notchlib, not served): the screen notch (display cutout) as Android reports it. */
package com.smarx.notchlib.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Screen helpers. */
public class ScreenUtil {
    /** The rectangle of a notch of the given size centred on the screen's top edge (its left edge in landscape). */
    public static Rect calculateNotchRect(Activity activity, int notchWidth, int notchHeight) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int top = (metrics.heightPixels - notchWidth) / 2;
            return new Rect(0, top, notchHeight, top + notchWidth);
        }
        int left = (metrics.widthPixels - notchWidth) / 2;
        return new Rect(left, 0, left + notchWidth, notchHeight);
    }
}
