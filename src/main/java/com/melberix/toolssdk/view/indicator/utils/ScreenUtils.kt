package com.melberix.toolssdk.view.indicator.utils

import android.content.Context

/** Screen sizes for the tab strip and the pages that lay out around it. */
object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun dp2px(context: Context, dp: Double): Int = (dp * context.resources.displayMetrics.density + 0.5).toInt()
}
