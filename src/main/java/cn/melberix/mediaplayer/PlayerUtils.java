/*
 * Formats a millisecond playback time as a clock string.
 */
package cn.melberix.mediaplayer;

import java.util.Locale;

public class PlayerUtils {
    /** 65000 ms as "01:05", 3725000 as "01:02:05". */
    public static String stringForTime(long timeMs) {
        // Zero, negative and day-long or longer times give 00:00.
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) return "00:00";
        long total = timeMs / 1000;
        // 3599999 ms truncates to 3599 s, which is 59 min 59 s with no hours, so 59:59.
        long seconds = total % 60, minutes = (total / 60) % 60, hours = total / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
