/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a;

/** Log levels (obfuscated LogLevel), the android.util.Log priorities; a = getLevelName. */
public class c_2 {
    public static String a(int level) {
        switch (level) {
            case android.util.Log.VERBOSE: return "VERBOSE";
            case android.util.Log.DEBUG: return "DEBUG";
            case android.util.Log.INFO: return "INFO";
            case android.util.Log.WARN: return "WARN";
            case android.util.Log.ERROR: return "ERROR";
            default: return "LEVEL" + level;
        }
    }
}
