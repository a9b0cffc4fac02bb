/*
 * Static helpers that convert dp to pixels, read screen size and smallest width from a Context,
 * and clip a view to rounded corners.
 */
package com.melberix.midi.f;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 尺寸换算与屏幕信息。
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 最小宽度不小于 600dp 时视为平板。
     */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * 把视图裁成圆角矩形。
     */
    public static void setCornerRadius(View view, final int radiusDp) {
        final int radius = dpToPx(view.getContext(), radiusDp);
        // The outline reads the view's size each time it is asked, so the corners follow later
        // resizes. The radius is converted to pixels only once, above.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
