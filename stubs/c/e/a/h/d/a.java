/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.h.d;

import java.util.Arrays;

/** Stack-trace helpers (obfuscated StackTraceUtil). */
public class a {
    /** The caller's frames: the logger's own leading frames and those of ignorePackage are dropped, then at most maxDepth are kept. */
    public static StackTraceElement[] b(StackTraceElement[] trace, String ignorePackage, int maxDepth) {
        int first = 0;
        while (first < trace.length && (trace[first].getClassName().startsWith("c.e.a.")
                || (ignorePackage != null && trace[first].getClassName().startsWith(ignorePackage)))) {
            first++;
        }
        int end = maxDepth > 0 ? Math.min(trace.length, first + maxDepth) : trace.length;
        return Arrays.copyOfRange(trace, first, end);
    }
}
