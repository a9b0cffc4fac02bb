/* Stand-in for notchlib (com.smarx.notchlib, not served): the screen notch (display cutout) as Android reports it. */
package com.smarx.notchlib;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;

/** The notch manager: the instance, and the notch info of an activity. */
public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    /** Answers once the window is laid out, from the display cutout of its insets (none: no notch). */
    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            info.notchRects = cutout == null ? new ArrayList<>() : new ArrayList<>(cutout.getBoundingRects());
            info.hasNotch = !info.notchRects.isEmpty();
            callback.onResult(info);
        });
    }
}
