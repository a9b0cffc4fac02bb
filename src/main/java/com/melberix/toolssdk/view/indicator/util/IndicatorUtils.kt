/*
 * Converts dp to pixels rounded to nearest (10 dp at density 2.75 gives 28) and reads the screen
 * width.
 */
package com.melberix.toolssdk.view.indicator.util

import android.content.Context

/** Sizes for the tab strip. */
object IndicatorUtils {
    fun dpToPx(context: Context, dp: Double): Int = (dp * context.resources.displayMetrics.density + 0.5).toInt()
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
