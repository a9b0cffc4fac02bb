/*
 * Reads this app's version from the package manager, and builds the JSON header of the update
 * check. The header combines the MelberixUpdate singleton's context, app key, product id and
 * channel with the device model, OS release, screen size and language. Version lookups fall back
 * to an empty PackageInfo on failure, so the header still builds.
 */
package cn.melberix.android.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.melberix.android.update.MelberixUpdate;
import cn.melberix.android.update.vo.HeaderVO;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * The app's version and the request header of the update check.
 */
public class AppUtil {

    /**
     * Any lookup failure is logged and yields a blank PackageInfo, whose versionCode is 0 and
     * versionName null, instead of an exception.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.debugWithThrowable("packageInfo", e);
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * HeaderVO of this app and device, as JSON.
     */
    public static String getMobileRequestedHeader() {
        // Reads MelberixUpdate.instance, so it and its context must be set before this runs.
        MelberixUpdate update = MelberixUpdate.instance;
        DisplayMetrics metrics = update.context.getResources().getDisplayMetrics();
        HeaderVO header = new HeaderVO();
        header.setUid(update.appKey);
        header.setPid(update.pid);
        header.setPkg(update.context.getPackageName());
        header.setSwvc(getVersionCode(update.context));
        header.setSwvn(getVersionName(update.context));
        header.setModel(Build.MODEL);
        header.setSysv(Build.VERSION.RELEASE);
        // Width and height in pixels joined by an asterisk, e.g. 1080*2340.
        header.setResolution(metrics.widthPixels + "*" + metrics.heightPixels);
        header.setLa(Locale.getDefault().getLanguage());
        // The channel is written only when one is known.
        if (update.channel != null) {
            header.setChannel(update.channel);
        }
        return new Gson().toJson(header);
    }
}
