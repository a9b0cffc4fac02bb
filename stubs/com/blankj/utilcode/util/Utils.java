/* Stand-in for UtilCode (com.blankj): Utils, the app from the project's own Utils. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    public static Application getApp() {
        return com.melberix.core.util.Utils.getApp();
    }
}
