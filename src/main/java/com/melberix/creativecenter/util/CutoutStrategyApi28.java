/*
 * Reads cutout bounds through the platform DisplayCutout API, available from Android P. The read
 * is posted to the decor view because getRootWindowInsets returns null until the view is attached,
 * so the callback normally fires later on the UI thread rather than during the call.
 */
package com.melberix.creativecenter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public class CutoutStrategyApi28 implements CutoutStrategy {

    @Override
    public void getNotchRects(final Activity activity, final RectsCallback callback) {
        // Without an activity or a window the callback receives null at once, on the calling
        // thread.
        if (activity == null || activity.getWindow() == null) {
            if (callback != null) {
                callback.onRectsResult(null);
            }
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the post, by which time the decor view is normally attached and
                    // has insets.
                    WindowInsets insets = decorView.getRootWindowInsets();
                    if (insets != null) {
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> rects = displayCutout.getBoundingRects();
                            callback.onRectsResult(rects);
                            return;
                        }
                    }
                    // Missing insets or no cutout both report null rather than an empty list.
                    callback.onRectsResult(null);
                }
            });
        }
    }

    @Override
    public boolean hasNotch(Activity activity) {
        // Reports true for every activity; whether a cutout really exists shows only through
        // getNotchRects.
        return true;
    }
}
