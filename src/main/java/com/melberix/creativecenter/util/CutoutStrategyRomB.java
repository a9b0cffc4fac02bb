/*
 * Asks the system property ro.miui.notch, read by reflection, whether the screen has a notch. It
 * hands the callback one cutout rectangle sized from the status bar height and the screen width.
 */
package com.melberix.creativecenter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Cutout of phones whose system property ro.miui.notch is 1; the notch spans the status bar.
 */
@TargetApi(Build.VERSION_CODES.O)
public class CutoutStrategyRomB implements CutoutStrategy {

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // getInt is static, so invoke takes null as its target. A missing property yields the
            // default 0, so only the value 1 means a notch.
            return (int) properties.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            // Any reflection failure means no notch.
            return false;
        }
    }

    @Override
    public void getNotchRects(Activity activity, RectsCallback callback) {
        List<Rect> list = new ArrayList<>();
        list.add(new Rect(0, 0, DensityUtil.getStatusBarHeight(activity), DensityUtil.getScreenWidth(activity)));
        callback.onRectsResult(list);
    }
}
