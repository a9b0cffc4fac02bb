/*
 * Wraps android.util.Log so each message is prefixed with the calling method, file and line, found
 * by creating a Throwable and reading its stack trace. captureCaller stores these details in
 * static fields that formatMessage then reads, shared by all calls with no locking. A null tag
 * falls back to the caller's class name, which is what logError always passes.
 */
package app.nemo.util;

import android.util.Log;

public class NemoLogger {

    /**
     * Never changed in this class, so every call logs.
     */
    private static boolean enabled = true;

    private static String callerClassName;

    private static String callerFileName;

    private static String callerMethodName;

    private static int callerLineNumber;

    public static void logDebug(String msg) {
        logDebugTagged("nemolog", msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        if (enabled) {
            Throwable logThrowable = new Throwable();
            StackTraceElement[] stackTraceElements = logThrowable.getStackTrace();
            captureCaller(stackTraceElements);
            String logTag = tag == null ? callerClassName : tag;

            Log.d(logTag, formatMessage(msg));
        }
    }

    public static void logError(String msg) {
        logErrorTagged(null, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        if (enabled) {
            Throwable logThrowable = new Throwable();
            StackTraceElement[] stackTraceElements = logThrowable.getStackTrace();
            captureCaller(stackTraceElements);
            String logTag = tag == null ? callerClassName : tag;

            Log.e(logTag, formatMessage(msg));
        }
    }

    private static String formatMessage(String msg) {
        if (enabled) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(callerMethodName);
            buffer.append("(");
            buffer.append(callerFileName);
            buffer.append(":");
            buffer.append(callerLineNumber);
            buffer.append(")");
            buffer.append(msg);
            msg = buffer.toString();
        } else {
            msg = "";
        }

        return msg;
    }

    /**
     * Index 0 is the tagged log method that created the Throwable, so index 1 is the frame that
     * called it directly.
     */
    private static void captureCaller(StackTraceElement[] stackTraceElements) {
        callerClassName = stackTraceElements[1].getClassName();
        callerFileName = stackTraceElements[1].getFileName();
        callerMethodName = stackTraceElements[1].getMethodName();
        callerLineNumber = stackTraceElements[1].getLineNumber();
    }

}
