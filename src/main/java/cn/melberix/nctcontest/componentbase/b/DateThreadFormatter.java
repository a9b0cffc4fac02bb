package cn.melberix.nctcontest.componentbase.b;

import java.util.Calendar;
import java.util.Locale;

public class DateThreadFormatter implements c.e.a.f.b_2
{
    /**
     * One Calendar shared by all callers; formatTimestamp mutates it, so concurrent logging
     * threads can mix fields.
     */
    private static Calendar calendar = Calendar.getInstance();

    private static String formatTimestamp()
    {
        // Uses the current clock, not the timeMillis passed to a(), so the stamp is taken when
        // formatting runs.
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Produces text such as "[2024-03-05 09:07:02.045]"; MONTH is zero-based, hence the +1.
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
    public CharSequence a(long timeMillis, int level, String tag, String message)
    {
        // Line layout: timestamp, level name, thread name, then tag/message.
        return formatTimestamp() + " " + c.e.a.c_2.a(level) + " Thread:" + Thread.currentThread().getName() + " " + tag + "/" + message;
    }
}
