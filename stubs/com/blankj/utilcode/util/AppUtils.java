/* Stand-in for UtilCode (com.blankj): AppUtils. */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melberix.core.util.Utils;

public final class AppUtils {
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        try {
            Application app = Utils.getApp();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Application app = Utils.getApp();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
