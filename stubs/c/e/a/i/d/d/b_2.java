/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.i.d.d;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names log files by day (obfuscated DateFileNameGenerator; a = generateFileName), e.g. 2024-03-05. */
public class b_2 {
    public String a(int logLevel, long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }
}
