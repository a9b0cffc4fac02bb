/* Stand-in for UtilCode (com.blankj; its callers use shortened names the served artifact lacks): AppUtils. */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melberix.core.util.Utils;

public final class c_2 {
    /** getAppPackageName */
    public static String a() {
        return Utils.getApp().getPackageName();
    }

    /** getAppVersionName */
    public static String b() {
        try {
            Application app = Utils.getApp();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** getAppName */
    public static String d() {
        Application app = Utils.getApp();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
