/*
 * Asks the vendor class android.util.FtFeature, loaded by reflection, whether the screen has a
 * notch. It hands the callback one cutout rectangle sized from 27 dp and the screen width.
 */
package com.melberix.creativecenter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Cutout of phones that answer the vendor feature query FtFeature.isFeatureSupport(0x20); the
 * notch is 27 dp deep.
 */
@TargetApi(Build.VERSION_CODES.O)
public class CutoutStrategyRomC implements CutoutStrategy {

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            Class<?> feature = activity.getClassLoader().loadClass("android.util.FtFeature");
            // Unboxing a null result throws, and the catch below turns that into false.
            return (boolean) feature.getMethod("isFeatureSupport", int.class).invoke(feature, 0x20);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void getNotchRects(Activity activity, RectsCallback callback) {
        List<Rect> list = new ArrayList<>();
        // The 27 dp goes through the activity's own metrics, so any density set by
        // setCustomDensity applies.
        list.add(new Rect(0, 0, DensityUtil.dpToPx(activity, 27), DensityUtil.getScreenWidth(activity)));
        callback.onRectsResult(list);
    }
}
