/*
 * Detects a notch and its size through a vendor notch utility class, loaded by name with the
 * activity's class loader and called by reflection, so this code still loads and runs on devices
 * where that class is absent. Both methods turn every failure into a plain negative result instead
 * of an exception.
 */
package com.melberix.creativecenter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class CutoutStrategyRomA implements CutoutStrategy {

    @Override
    public boolean hasNotch(Activity activity) {
        boolean ret = false;
        // Any throwable, whether the class or method is missing or the activity is null, leaves
        // the result false.
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public void getNotchRects(Activity activity, RectsCallback callback) {
        int[] ret;

        try {
            Class HwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // getNotchSize returns an int array; its first two entries are handed to
            // ScreenUtil.calculateNotchRect, which turns them into one Rect.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
            List<Rect> list = new ArrayList<>();
            list.add(com.smarx.notchlib.utils.ScreenUtil.calculateNotchRect(activity, ret[0], ret[1]));
            callback.onRectsResult(list);
        } catch (Throwable e) {
            // Any failure, including an array shorter than two entries, reports null instead of a
            // list.
            callback.onRectsResult(null);
        }
    }

}
