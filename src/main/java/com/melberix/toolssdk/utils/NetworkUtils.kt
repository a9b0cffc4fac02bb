package com.melberix.toolssdk.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network (the tools load their pages from the server).
 */
object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isConnected(context: Context?) = isNetworkAvailable(context)
}
