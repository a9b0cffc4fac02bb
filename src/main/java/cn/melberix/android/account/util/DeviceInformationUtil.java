package cn.melberix.android.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;

/**
 * The device and app facts that the account requests carry in their headers.
 */
public class DeviceInformationUtil {

    /**
     * App header (X-MelbeRix-Mobile-Requested): platform, app version, product id and channel.
     */
    public static String getHeader() {
        Context context = PlatformConfig.getContext();
        JsonObject header = new JsonObject();
        header.addProperty("platform", "android");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            header.addProperty("swvn", info.versionName);
            header.addProperty("swvc", info.versionCode);
        } catch (Exception e) {
            LogUtils.e("getHeader", e);
        }
        header.addProperty("pkg", context.getPackageName());
        header.addProperty("pid", PlatformConfig.getPID());
        header.addProperty("channel", PlatformConfig.getChannel());
        return header.toString();
    }

    /**
     * Device header (Device-Data): device id, maker, model, system version and screen size.
     */
    public static String getDeviceHeader() {
        DisplayMetrics metrics = PlatformConfig.getContext().getResources().getDisplayMetrics();
        JsonObject device = new JsonObject();
        device.addProperty("device_id", getIMEI(PlatformConfig.getContext()));
        device.addProperty("brand", Build.BRAND);
        device.addProperty("model", Build.MODEL);
        device.addProperty("sysv", Build.VERSION.RELEASE);
        device.addProperty("resolution", metrics.widthPixels + "*" + metrics.heightPixels);
        return device.toString();
    }

    /**
     * The device id: the pseudo id of UniqueId (empty until its first lookup has finished).
     */
    public static String getIMEI(Context context) {
        return UniqueId.getInstance().getUniquePseudoId();
    }
}
