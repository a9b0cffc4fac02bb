package cn.melberix.nctcontest.utils

import android.content.Context

object AppUtils {
    /** The versionName of the installed app, "" when it can't be read. */
    @JvmStatic
    fun getVersionName(context: Context?): String = try {
        context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""
    } catch (e: Exception) {
        ""
    }
}
