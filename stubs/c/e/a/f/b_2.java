/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.f;

/** Flattens one log entry into the line written to a file (obfuscated Flattener2; a = flatten). */
public interface b_2 {
    CharSequence a(long timeMillis, int level, String tag, String message);
}
