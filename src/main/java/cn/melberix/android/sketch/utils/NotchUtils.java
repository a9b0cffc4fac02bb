/*
 * Reports whether the screen has a notch by asking three vendor-specific sources in turn: one
 * package-manager feature flag and two vendor classes that are loaded and called through
 * reflection. A reflective failure is logged or swallowed and counts as no notch. So hasNotch
 * returns true only when one source answers true.
 */
package cn.melberix.android.sketch.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchUtils {
    public static boolean hasNotch(Context context) {
        if(context==null){
            return false;
        }
        // Short-circuit order: the feature-flag check runs first, and each reflective check runs
        // only if the checks before it returned false.
        return hasOppoNotch(context) || hasHuaweiNotch(context) || hasVivoNotch(context);
    }

    public static boolean hasHuaweiNotch(Context context) {
        // Nested try: the inner block logs any Exception, and the outer block silently absorbs
        // Errors. Both cases fall through to false.
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class ftFeature = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = ftFeature.getMethod("hasNotchInScreen");
                // The static method is invoked with the Class object as its receiver, which
                // reflection ignores for static methods. The boxed result is unboxed to the return
                // value.
                return (Boolean) get.invoke(ftFeature);
            } catch (Exception e) {
                Log.e("ToolUtils", "hasNotchInHW Exception");
            }
        } catch (Throwable t) {

        }
        return false;
    }

    public static boolean hasOppoNotch(Context context) {
        // A plain feature query with no reflection and no exception handling.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasVivoNotch(Context context) {
        try {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class<?> ftFeatureUtilCls = classLoader.loadClass("com.util.FtFeature");
                Method methodIsFeatureSupport = ftFeatureUtilCls.getMethod("isFeatureSupport", int.class);

                // The int argument is passed unchanged to the vendor method. A failure in the call
                // or in unboxing is caught below and gives false.
                boolean isSupport = (Boolean) (methodIsFeatureSupport.invoke(ftFeatureUtilCls, 0x00000020));
                return isSupport;
            } catch (Exception e) {
                Log.e("ToolUtils", "hasNotchInViVo Exception");
            }
        } catch (Throwable t) {

        }
        return false;
    }
}
