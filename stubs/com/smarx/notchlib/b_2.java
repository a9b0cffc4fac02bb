/* Stand-in for notchlib (com.smarx.notchlib, obfuscated names, not served): the screen notch (display cutout) as Android reports it. */
package com.smarx.notchlib;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.smarx.notchlib.a.a_2;

import java.util.ArrayList;

/** The notch manager (obfuscated NotchScreenManager): a = the instance, b = ask for an activity's notch info. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Answers once the window is laid out, from the display cutout of its insets (none: no notch). */
    public void b(Activity activity, a_2 callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            com.smarx.notchlib.a.b_2 info = new com.smarx.notchlib.a.b_2();
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            info.b = cutout == null ? new ArrayList<>() : new ArrayList<>(cutout.getBoundingRects());
            info.a = !info.b.isEmpty();
            callback.a(info);
        });
    }
}
