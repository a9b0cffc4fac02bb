/*
 * Rounds dp times system density to the nearest pixel: 3 dp at 1.5 gives 5.
 */
package cn.melberix.android.sketch.view.figure;

import android.content.res.Resources;

public class ShapeUtils {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
