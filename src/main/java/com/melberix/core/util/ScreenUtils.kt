/*
 * Provides screen-size helpers: dp-to-pixel conversion rounded to the nearest pixel, screen height
 * in pixels, and a tablet check. The tablet check accepts either a large or bigger screen-layout
 * bucket or a measured physical diagonal of at least 7.3 inches.
 */
package com.melberix.core.util

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager

import kotlin.math.pow
import kotlin.math.sqrt

object ScreenUtils {
    private fun isLargeScreen(context: Context): Boolean {
        val wm = context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val screenWidth = display.width
        val screenHeight = display.height
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        // Computes the diagonal in inches by dividing pixels by dots-per-inch on each axis and
        // then applying Pythagoras; for example, 1200/200 = 6 and 1920/320 = 6 give about 8.49,
        // which passes 7.3.
        val dpi = sqrt(
            (dm.widthPixels
                / dm.xdpi).toDouble().pow(2.0) + (dm.heightPixels
                / dm.ydpi).toDouble().pow(2.0)
        )
        return dpi >= 7.3
    }


    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (dp * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f).toInt()
    }

    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
    }

    fun getScreenHeight(): Int {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels
    }

    /**
     * 获取设备是否pad
     */
    fun isTablet(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // The mask extracts the size bucket, and only buckets below large fall through to the
        // measured diagonal.
        return if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            true
        } else isLargeScreen(context)
    }
}
