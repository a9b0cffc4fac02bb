/*
 * Static helpers that read screen size, status bar height and orientation from a context's
 * resources. Each call queries the resources again, so results follow the current configuration.
 */
package cn.melberix.android.sketch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name. When the identifier is not found, lookup
        // yields 0 and the method reports a height of 0 instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A notch is as deep as the status bar that it sits in.
     */
    public static int getNotchWidth(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
