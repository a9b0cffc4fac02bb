/*
 * Converts dp to pixels using the system display density, rounding to the nearest pixel: 10 dp at
 * density 2.75 gives 28 px.
 */
package cn.melberix.android.sketch.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static int dpToPx(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
