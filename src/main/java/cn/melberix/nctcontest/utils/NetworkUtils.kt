/*
 * All checks read the active network through one helper. A null context or a missing service
 * therefore yields false, or "NONE". isNetworkConnected and isConnected give the same answer as
 * isNetworkAvailable.
 */
package cn.melberix.nctcontest.utils

import android.content.Context
import android.net.ConnectivityManager

/** Network state of the device, read from the ConnectivityManager. */
object NetworkUtils {
    /**
     * Uses the deprecated NetworkInfo API; the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context?) =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

    /** "WIFI", "MOBILE", or "NONE" when there is no connection. */
    @JvmStatic
    fun getNetType(context: Context?): String = when {
        // Checked first, so a disconnected Wi-Fi network reports "NONE", not "WIFI".
        !isNetworkAvailable(context) -> "NONE"
        // Any connected type that is not Wi-Fi, such as Ethernet, falls through to "MOBILE".
        isWifiConnected(context) -> "WIFI"
        else -> "MOBILE"
    }
}
