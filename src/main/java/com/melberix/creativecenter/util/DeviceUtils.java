/*
 * Gathers app and device facts, namely version code and name, screen density and resolution,
 * locale, OS release, brand and model, and a device id, from the application held by
 * CreativeCenterUtils, and packs them into a JSON string used as a request header.
 * getDeviceInfoHeader builds that JSON once and keeps it in deviceInfoCache, so later calls reuse
 * it unchanged unless the field is reset. Fields gated on READ_PHONE_STATE fall back to the
 * literal "un_permission" when that permission is not granted.
 */
package com.melberix.creativecenter.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import cn.melberix.nctcontest.privacy_proxy.PrivacyProxyCall;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Holds the built header JSON; while it is null or empty, the next getDeviceInfoHeader
     * rebuilds it.
     */
    public static String deviceInfoCache;

    public static long getVersionCode() {
        Context context = CreativeCenterUtils.getInstance().getApplication().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int field, widened to long; 0 is returned when the package lookup
            // fails.
            return info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName() {
        Context context = CreativeCenterUtils.getInstance().getApplication();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(
                    CreativeCenterUtils.getInstance().getApplication().getPackageName(), 0);
            // Falls back to "1.0" when the package cannot be found.
            return info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0";
    }

    public static int getDensityDpi() {
        // Raw dots per inch bucket, for example 480 on an xxhdpi screen.
        return CreativeCenterUtils.getInstance().getApplication().getResources()
                .getDisplayMetrics().densityDpi;
    }

    public static String getDeviceInfoHeader() {
        // buildDeviceInfo returns its argument unchanged when non-empty, so only the first call
        // builds the JSON; storing the result back makes every later call hit the cache.
        deviceInfoCache = buildDeviceInfo(deviceInfoCache);
        return deviceInfoCache;
    }


    /**
     * 获取设备id
     */
    public static String getDeviceId(Context context) {
        String devId = "000000000000000";
        try {
            // Without READ_PHONE_STATE the marker string is returned instead of any id; if the
            // lookup throws, the preset placeholder in devId is returned.
            if (PackageManager.PERMISSION_GRANTED
                    != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "un_permission";
            }
            devId = PrivacyProxyCall.Proxy.getString(context.getContentResolver(), Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return devId;
    }

    /**
     * 获取地区
     *
     * @return 国家-语言（如 CN-zh）
     */
    public static String getLocale() {
        Context context = CreativeCenterUtils.getInstance().getApplication().getApplicationContext();
        Locale locale;
        // From API 24 the first entry of the locale list is the primary locale; older releases
        // expose only the single locale field. English (US) yields "US-en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        return locale.getCountry() + "-" + locale.getLanguage();
    }


    public static String buildDeviceInfo(String policyJson) {
        // A non-empty argument is taken as an already built JSON string and returned as is.
        if (!TextUtils.isEmpty(policyJson)) {
            return policyJson;
        }
        JsonObject object = new JsonObject();
        object.addProperty("platform", "android");
        //version code 用户不可见
        object.addProperty("swvc", getVersionCode());  // SOFTWARE_VERSION_CODE
        //用户可见的版本号
        object.addProperty("swvn", getVersionName());  // SOFTWARE_VERSION_NAME
        // Every field between this check and origin depends on a non-null application.
        Application application = CreativeCenterUtils.getInstance().getApplication();
        if (application != null) {
            try {
                if (PackageManager.PERMISSION_GRANTED
                        != ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE)) {
                    object.addProperty("model", "un_permission");
                } else {
                    // Brand and model are joined by a space and URL-encoded, so "samsung" and
                    // "SM-G900" become "samsung+SM-G900".
                    String model = getBrand() + " " + getModel();
                    object.addProperty("model", URLEncoder.encode(model, "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                object.addProperty("model", "unknown");
            }
            object.addProperty("resolution", getResolution());
            object.addProperty("la", getLocale());
            //Android 版本号，如7.1.2
            object.addProperty("sysv", getSystemVersion());
            object.addProperty("pkg", application.getPackageName());
            object.addProperty("policy", true);
            // appvn and build repeat the values of swvn and swvc under other keys.
            object.addProperty("appvn", DeviceUtils.getVersionName());//应用版本名
            object.addProperty("devid", getDeviceId(application));
            object.addProperty("density", getDensityDpi());//宿主dpi值
            object.addProperty("build", DeviceUtils.getVersionCode());//应用版本号
        }
        // origin comes from CreativeCenterUtils.productName and is added whether or not the
        // application is present.
        object.addProperty("origin", CreativeCenterUtils.getInstance().productName);
        return object.toString();
    }

    /**
     * Android 版本号，如7.1.2
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备品牌厂商 如samsung
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 设备型号 如Nexus 5X
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 分辨率 1080x1920
     */
    public static String getResolution() {
        Context context = CreativeCenterUtils.getInstance().getApplication().getApplicationContext();
        String resolution;
        // getRealMetrics exists only from API 17, so older releases use getWidth and getHeight.
        // From 17 on the full physical size, system bars included, is reported with width first,
        // so the same 1080x2340 screen reads "2340x1080" in landscape.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            resolution = display.getWidth() + "x" + display.getHeight();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
            resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        }
        return resolution;
    }
}
