/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.i;

/** Where log lines go. */
public interface Printer {
    void println(int level, String tag, String message);
}
