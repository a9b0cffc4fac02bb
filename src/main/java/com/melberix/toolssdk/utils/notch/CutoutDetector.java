/*
 * One shared instance reads a window's display cutout. detect posts the read to the decor view and
 * calls back on its thread with a NotchResult. getNotchInfo and observe make the same single read.
 */
package com.melberix.toolssdk.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Finds a window's display cutout once its decor view is attached, and hands it to the page. */
public final class CutoutDetector {
    private static final CutoutDetector INSTANCE = new CutoutDetector();

    public interface Callback {
        void onResult(NotchScreen.NotchResult result);
    }

    public static CutoutDetector getInstance() {
        return INSTANCE;
    }

    public void detect(Activity activity, Callback callback) {
        View decor = activity.getWindow().getDecorView();
        // Posting defers the read until the decor view's queue runs it, by which time root insets
        // may be available.
        decor.post(() -> callback.onResult(read(decor)));
    }

    public void getNotchInfo(Activity activity, Callback callback) {
        detect(activity, callback);
    }

    public void observe(Activity activity, Callback callback) {
        detect(activity, callback);
    }

    private static NotchScreen.NotchResult read(View decor) {
        // Before API 28 there is no cutout API, so the result is empty and reports no cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return new NotchScreen.NotchResult(null);
        WindowInsets insets = decor.getRootWindowInsets();
        // Null insets (the view is not attached) or no cutout both give empty rects.
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return new NotchScreen.NotchResult(cutout == null ? null : cutout.getBoundingRects());
    }
}
