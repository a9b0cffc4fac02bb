/*
 * Turns each log record into one text line for file output: a bracketed date and time down to
 * milliseconds, the level name, the name of the thread doing the formatting, then tag/message. One
 * static Calendar is reset and reused for every stamp.
 */
package cn.melberix.nctcontest.componentbase.log;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;

import java.util.Calendar;
import java.util.Locale;

public class DateThreadFormatter implements Flattener2
{
    private static Calendar calendar = Calendar.getInstance();

    private static String formatTimestamp()
    {
        // Uses the current clock, not the timeMillis passed to flatten(), so the stamp is taken when
        // formatting runs.
        calendar.setTimeInMillis(System.currentTimeMillis());
        return String.format(Locale.getDefault(),
                "[%4d-%02d-%02d %02d:%02d:%02d.%03d]",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND));
    }

    @Override
    public CharSequence flatten(long timeMillis, int level, String tag, String message)
    {
        return formatTimestamp() + " " + LogLevel.getLevelName(level) + " Thread:" + Thread.currentThread().getName() + " " + tag + "/" + message;
    }
}
