/*
 * Stand-in for the notch-screen helper library com.smarx.notchlib (shrunk names kept as the callers use them):
 * b_2 is its manager, a() the shared instance, b(activity, callback) reports the display cutout of the
 * activity's window from the platform (DisplayCutout), synchronously.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.smarx.notchlib.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void b(Activity activity, a_2 callback) {
        com.smarx.notchlib.a.b_2 info = new com.smarx.notchlib.a.b_2();
        List<Rect> rects = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                rects.addAll(cutout.getBoundingRects());
            }
        }
        info.a = !rects.isEmpty();
        info.b = rects;
        callback.a(info);
    }
}
