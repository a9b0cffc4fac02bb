package com.melberix.toolssdk.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View

/** Device shape checks and the full-screen window that the SDK's pages keep. */
object DeviceUtils {
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Hides the system bars again (a keyboard or dialog brings them back). */
    @Suppress("DEPRECATION")
    fun refreshSystemUi(activity: Activity?) {
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun refreshWindow(activity: Activity?) = refreshSystemUi(activity)
}
