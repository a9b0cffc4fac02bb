/*
 * Debug logging that stays off until setEnabled(true) is called. Each message is prefixed with the
 * calling class, method and line.
 */
package cn.melberix.android.sketch.utils;

import android.util.Log;

public class LogUtils {

    private static boolean enabled;

    /**
     * 输出 log 信息
     */
    public static void debug(String msg) {
        if (!isEnabled()) {
            return;
        }
        Log.d("LogUtils", getCallerInfo() + msg);
    }

    private static String getCallerInfo() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 4 steps past the stack-walk frames, getCallerInfo and debug to reach the code that
        // called debug. A shorter trace falls back to its last element.
        int index = stackTraceElements.length > 4 ? 4 : stackTraceElements.length - 1;
        sb.append("[").append(stackTraceElements[index].getClassName()).append(".")
                .append(stackTraceElements[index].getMethodName())
                .append("()").append(":").append("lineNumber=")
                .append(stackTraceElements[index].getLineNumber()).append("]");
        return sb.toString();
    }

    private static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

}
