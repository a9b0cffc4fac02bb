package com.melberix.toolssdk.image_selector.utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** dp/px conversion and rounded corners for the image tools' views. */
object DensityUtils {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    fun dip2px(context: Context, dp: Float): Int = dp2px(context, dp)
    fun dpToPx(context: Context, dp: Float): Int = dip2px(context, dp)

    /** Clips the view to a rounded rectangle with the given corner radius in dp. */
    fun setRoundCorner(view: View?, radiusDp: Int) {
        view ?: return
        val radius = dp2px(view.context, radiusDp.toFloat()).toFloat()
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        view.clipToOutline = true
    }

    fun setCornerRadius(view: View?, radiusDp: Int) = setRoundCorner(view, radiusDp)
}
