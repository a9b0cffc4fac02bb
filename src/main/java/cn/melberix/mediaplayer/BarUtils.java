/*
 * Looks up the platform's status_bar_height dimension and returns it in pixels, or 0 when the
 * resource is absent.
 */
package cn.melberix.mediaplayer;

import android.content.Context;
import android.content.res.Resources;

public class BarUtils {
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
