/*
 * Static wrappers over android.util.Log that write under the fixed tag "LogUtils", prefixing each
 * message with the calling class, method and line read from the current stack trace. Each call is
 * dropped unless the global flag has been switched on through setIsShowLog, and the flag starts
 * off.
 */
package cn.melberix.android.account.util;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * Starts false, so nothing is logged until setIsShowLog(true) is called.
     */
    private static boolean isShowLog;

    /**
     * 调试日志
     *
     * @param str 打印内容
     */
    public static void d(String str) {
        if (!isIsShowLog()) {
            return;
        }
        Log.d(TAG, getLogTitle() + str);
    }

    /**
     * 错误日志
     *
     * @param str 打印内容
     */
    public static void e(String str) {
        if (!isIsShowLog()) {
            return;
        }
        Log.e(TAG, getLogTitle() + str);
    }


    /**
     * 获取log标题
     *
     * @return log标题
     */
    private static String getLogTitle() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 4 is taken as the code that called a public LogUtils method, past the
        // stack-capture, getLogTitle and LogUtils frames; a trace of 3 elements falls back to
        // index 2, its last element.
        int caller = stackTraceElements.length > 4 ? 4 : (stackTraceElements.length - 1);
        sb.append("[")
                .append(stackTraceElements[caller].getClassName())
                .append(".")
                .append(stackTraceElements[caller].getMethodName())
                .append("()")
                .append(":")
                .append("lineNumber=")
                .append(stackTraceElements[caller].getLineNumber())
                .append("]");
        return sb.toString();
    }

    /**
     * 日志
     *
     * @param str 打印内容
     */
    public static void i(String str) {
        if (!isIsShowLog()) {
            return;
        }
        Log.i(TAG, getLogTitle() + str);
    }

    private static boolean isIsShowLog() {
        return isShowLog;
    }

    /**
     * 设置是否打印日志
     *
     * @param isShowLog true：打印日志 ；false：不打印日志
     */
    public static void setIsShowLog(boolean isShowLog) {
        LogUtils.isShowLog = isShowLog;
    }

    /**
     * The Throwable overloads use the same gate and prefix and hand tr to Log so its stack trace
     * is printed too.
     */
    public static void d(String s, Throwable tr) {
        if (!isIsShowLog()) {
            return;
        }
        Log.d(TAG, getLogTitle() + s, tr);
    }

    public static void e(String s, Throwable tr) {
        if (!isIsShowLog()) {
            return;
        }
        Log.e(TAG, getLogTitle() + s, tr);
    }

    public static void i(String s, Throwable tr) {
        if (!isIsShowLog()) {
            return;
        }
        Log.i(TAG, getLogTitle() + s, tr);
    }
}
