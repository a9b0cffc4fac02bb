/*
 * Sends debug messages to Log.d under the tag "LogUtils" only while enabled. Each message is
 * prefixed with the class, method and line number of a frame taken from the current thread's stack
 * trace.
 */
package cn.melberix.android.update.util;

import android.util.Log;

public class LogUtils {

    /**
     * False by default, so nothing is logged until setEnabled(true).
     */
    private static boolean enabled;

    public static void debug(String msg) {
        if (!isEnabled()) {
            return;
        }
        Log.d("LogUtils", callerInfo() + msg);
    }

    public static void debugWithThrowable(String msg, Throwable e) {
        if (!isEnabled()) {
            return;
        }
        Log.d("LogUtils", callerInfo() + msg, e);
    }

    // Describes the frame that called into this logger.
    private static String callerInfo() {
        StringBuilder retStr = new StringBuilder();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Frame 4 is read as the caller; with 4 or fewer frames the last one is used instead, e.g.
        // a length of 3 gives index 2.
        int caller = 4;
        if (trace.length <= 4) {
            caller = trace.length - 1;
        }
        retStr.append("[").append(trace[caller].getClassName()).append(".")
                .append(trace[caller].getMethodName()).append("()")
                .append(":").append("lineNumber=").append(trace[caller].getLineNumber()).append("]");
        return retStr.toString();
    }

    private static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
