/*
 * Debounces taps with one process-wide timestamp shared by every caller.
 */
package com.melberix.creativecenter.util;

public final class FastClickUtil {

    private static long lastClickTime = 0;

    /**
     * 判断是否快速点击
     *
     * @return 点击动作间隔时间小于500毫秒，则认为是快速点击，返回true
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // lastClickTime moves only on accepted clicks: taps at 1000, 1300 and 1600 ms give false,
        // true and false, since 1600 is measured from 1000, not from 1300.
        if (timeInterval < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
