/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.h;

/** System helpers (obfuscated SystemCompat); a = the line separator. */
public class c_2 {
    public static final String a = System.lineSeparator();
}
