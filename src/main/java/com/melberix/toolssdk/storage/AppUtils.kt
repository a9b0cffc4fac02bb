package com.melberix.toolssdk.storage

import android.content.Context
import android.os.Build

/**
 * The host app's name and version, for reports and permission texts; a null context gives "" and 0.
 */
object AppUtils {
    @JvmStatic
    fun versionCode(context: Context?): Long {
        context ?: return 0
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getAppName(context: Context?): String {
        context ?: return ""
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
