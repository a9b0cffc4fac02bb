package com.melberix.creativecenter.util;

import android.os.Build;

/**
 * Tells the phone makers whose own cutout APIs the notch strategies use before Android 9.
 */
public class RomDetector {
    private static boolean maker(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(name);
    }

    public static boolean isRomA() {
        return maker("HUAWEI") || maker("HONOR");
    }

    public static boolean isOppo() {
        return maker("OPPO");
    }

    public static boolean isRomB() {
        return maker("Xiaomi");
    }

    public static boolean isRomC() {
        return maker("vivo");
    }
}
