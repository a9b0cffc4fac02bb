/*
 * Reads the host application's FLAG_DEBUGGABLE bit; it answers false when CreativeCenterUtils has
 * no Application to give.
 */
package com.melberix.creativecenter.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.melberix.creativecenter.CreativeCenterUtils;

public class AppUtils {
    /**
     * Whether the host app is a debuggable build.
     */
    public static boolean isDebug() {
        Application app = CreativeCenterUtils.getInstance().getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
