/*
 * Reads the context's display metrics. dp2px keeps the fraction, while px2dp rounds to whole dp.
 */
package com.melberix.toolssdk.util

import android.content.Context

/** Screen size and dp/px conversion. */
object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
    /**
     * Adding 0.5 before truncating rounds to the nearest dp: 10 px at density 3 gives 3.83, so 3.
     */
    fun px2dp(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
