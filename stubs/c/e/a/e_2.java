/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a;

import c.e.a.i.Printer;

/** The logger (obfuscated XLog): f = init, b = v, c = d, d = i, e = i with a tag of its own. Before init nothing is printed. */
public class e_2 {
    private static volatile a config;
    private static volatile Printer[] printers = new Printer[0];

    public static void f(a configuration, Printer... printerList) {
        config = configuration;
        printers = printerList;
    }

    private static void print(int level, String tag, String message) {
        for (Printer printer : printers) printer.println(level, tag, message);
    }

    private static String tag() {
        return config == null ? "X-LOG" : config.tag;
    }

    public static void b(String message) {
        print(android.util.Log.VERBOSE, tag(), message);
    }

    public static void c(String message) {
        print(android.util.Log.DEBUG, tag(), message);
    }

    public static void d(String message) {
        print(android.util.Log.INFO, tag(), message);
    }

    public static void e(String tag, String message) {
        print(android.util.Log.INFO, tag, message);
    }
}
