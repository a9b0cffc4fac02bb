/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.i;

/** Prints to logcat (obfuscated AndroidPrinter). */
public class a implements Printer {
    @Override
    public void println(int level, String tag, String message) {
        android.util.Log.println(level, tag, message);
    }
}
