/*
 * Turns a past time into a short Chinese phrase for just now, minutes, hours or days ago, counted
 * in whole units.
 */
package com.melberix.creativecenter.util;

/**
 * How long ago a time was, in words.
 */
public class DateUtils {
    /**
     * The time is in seconds.
     */
    public static final int SECONDS_UNIT = 1;
    public static final int MILLIS_UNIT = 1000;

    public static String getRelativeTime(long time, int unit) {
        // Any unit other than SECONDS_UNIT is taken as milliseconds.
        long millis = unit == SECONDS_UNIT ? time * 1000 : time;
        // Future times clamp to 0 and read as just now. For example, 7 300 s ago gives 7300 / 3600
        // = 2 hours.
        long seconds = Math.max(0, (System.currentTimeMillis() - millis) / 1000);
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }
}
