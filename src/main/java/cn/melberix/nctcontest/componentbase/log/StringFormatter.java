package cn.melberix.nctcontest.componentbase.log;

import java.util.Locale;

/** String.format with a fixed locale, so log lines read the same on every device. */
public class StringFormatter {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
