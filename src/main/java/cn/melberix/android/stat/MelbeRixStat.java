/*
 * Gives the statistics code one shared instance, the app key, clock readings and a map of device
 * facts. The key is a static field read through getAppKey and is null until assigned. Timestamps
 * come from the system clock, in milliseconds or in whole seconds.
 */
package cn.melberix.android.stat;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the statistics SDK as its report records read it: app key, device facts and clock.
 */
public class MelbeRixStat {
    private static final MelbeRixStat INSTANCE = new MelbeRixStat();
    private static String appKey;

    public static MelbeRixStat sharedInstance() {
        return INSTANCE;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static long currentTimestampMs() {
        return System.currentTimeMillis();
    }

    public static int currentTimestamp() {
        // Whole seconds, truncated and narrowed to int: 5999 ms gives 5.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public Map<String, String> getDeviceInfo() {
        // A new map on each call, so a caller may change it without affecting others.
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", "android " + Build.VERSION.RELEASE);
        return info;
    }
}
