/*
 * Time helpers for the token and date checks: getCurrentTime, inTime and outTime work in epoch
 * seconds, while getDateDay and the interval methods take milliseconds.
 */
package cn.melberix.android.account.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具类
 */

public class TimeUtil {
    /**
     * One day in milliseconds, so intervalDay expects millisecond inputs.
     */
    private static final long ONE_DAY = 86_400_000L;

    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getDateDay(long time) {
        // Formats in the device's default time zone, with a new formatter on each call.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    public static boolean inTime(long tokenExpired, long refreshExpire) {
        // True only when the expiry is still ahead and no more than refreshExpire seconds away:
        // expiry 1100, now 1000 and refreshExpire 300 give 100, which is true. A refreshExpire of
        // 0 always gives false.
        long difference = tokenExpired - getCurrentTime();
        return difference > 0 && difference <= refreshExpire;
    }

    /**
     * 返回两个日期的相隔天数差
     *
     * @param start 起始时间
     * @param end   结束时间
     *
     * @return 两个日期的相隔天数差
     */
    public static int intervalDay(long start, long end) {
        // Division truncates toward zero before the absolute value, so times 1.5 days apart give 1
        // in either order.
        int intervalDay = (int) ((end - start) / ONE_DAY);
        return Math.abs(intervalDay);
    }

    /**
     * 返回某时间距现在时间的天数差
     *
     * @param start 起始时间
     *
     * @return 两个日期的相隔天数差
     */
    public static int intervalDayWithCurrent(long start) {
        long end = System.currentTimeMillis();
        return intervalDay(start, end);
    }

    public static boolean outTime(long tokenExpired) {
        long difference = tokenExpired - getCurrentTime();
        // An expiry equal to now already counts as out.
        return difference <= 0;
    }
}
