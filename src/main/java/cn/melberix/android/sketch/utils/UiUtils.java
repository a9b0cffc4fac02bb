/*
 * Small UI helpers: dp-to-pixel conversion, sticky immersive full-screen mode for an activity, and
 * a click debounce. The debounce keeps one static timestamp, so clicks from every caller in the
 * process share the same window.
 */
package cn.melberix.android.sketch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

public class UiUtils {
    /**
     * Time in ms of the last click that was let through. It is 0 before the first click, so the
     * first interval is huge and that click passes.
     */
    private static long lastClickTime;

    public static Resources getResources(Context ctx) {
        return ctx.getResources();
    }

    /**
     * 单位转换dp转px
     */
    public static int dpToPx(Context ctx, float dp) {
        final float scale = getResources(ctx).getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 隐藏系统栏，进入沉浸模式
     */
    public static void hideSystemUi(Activity activity) {
        // Only from API 19 up; older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // Whenever the system clears the fullscreen flag and shows the bars, the same flags
            // are applied again, so the activity goes back to immersive mode.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    public static boolean isFastClick() {
        return isFastClickWithin(500);
    }

    public static boolean isFastClickWithin(long howLong) {
        long curClickTime = System.currentTimeMillis();
        long timeInterval = curClickTime - lastClickTime;
        // A positive interval below the window counts as a fast click and leaves lastClickTime
        // unchanged, so the window is measured from the last accepted click. With 500 ms, clicks
        // at t, t+300 and t+600 give false, true, false. A zero or negative interval is not fast,
        // and it resets the timestamp.
        if (timeInterval > 0 && timeInterval < howLong) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}
