package com.melberix.creativecenter.util;

import android.util.Log;

public class ExceptionUtils {
    /**
     * The exception's message followed by its stack trace, for error reports.
     */
    public static String getErrorMessage(Throwable e) {
        return e == null ? "" : e.getMessage() + "\n" + Log.getStackTraceString(e);
    }
}
