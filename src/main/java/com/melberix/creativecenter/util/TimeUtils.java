/*
 * Formats epoch-millisecond timestamps with shared static SimpleDateFormat instances, using the
 * default time zone.
 */
package com.melberix.creativecenter.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    private static DateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static DateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static DateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Milliseconds follow a colon, not a dot: 9:05:03 and 42 ms prints as "09:05:03:042".
     */
    private static DateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    private static DateFormat dottedDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    private static DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static String formatMinute(long timestamp) {
        // The long is boxed and passed as an Object; DateFormat accepts a Number as milliseconds
        // since the epoch.
        return minuteFormat.format(timestamp);
    }

    public static String formatMillis(long timestamp) {
        return millisFormat.format(timestamp);
    }

}
