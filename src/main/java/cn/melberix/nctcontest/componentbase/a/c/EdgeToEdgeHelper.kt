/*
 * Handles notches on API 28 and up through the platform DisplayCutout: a window-insets listener
 * records the largest cutout inset seen into the "notch" SharedPreferences file, and
 * getNotchHeight reads it back. The height is 0 until setupCutoutListener has been called and its
 * listener has run at least once. The maxima live in the companion, so every instance and activity
 * shares them and they only grow.
 */
package cn.melberix.nctcontest.componentbase.a.c

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import cn.melberix.nctcontest.componentbase.a.NotchStrategy
import cn.melberix.nctcontest.componentbase.a.d.NotchUtils
import kotlin.math.abs

/**
 * Edge-to-Edge 刘海屏处理助手
 * 适用于 Android P (API 28+) 及以上，使用系统提供的 DisplayCutout 实现刘海屏适配
 */
@TargetApi(28)
internal class EdgeToEdgeHelper : NotchStrategy {

    /**
     * 获取刘海高度
     */
    override fun getNotchHeight(activity: Activity): Int {
        // 如果窗口不延伸到刘海区域，则返回 0
        if (activity.window.attributes.layoutInDisplayCutoutMode ==
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
            // NEVER mode keeps the window out of the cutout area, so no offset is reported.
            return 0
        }

        val sharedPreferences = activity.getSharedPreferences("notch", Context.MODE_PRIVATE)
        return sharedPreferences.getInt("notch_height", 0)
    }

    /**
     * 应用布局模式，启用刘海屏展示
     */
    override fun applyLayoutMode(activity: Activity) {
        val window = activity.window
        val params = window.attributes
        params.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // Reassigning the attributes makes the window pick up the changed cutout mode.
        window.attributes = params
    }

    /**
     * 设置刘海屏监听器
     */
    fun setupCutoutListener(activity: Activity) {
        val window = activity.window
        val params = window.attributes
        params.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = params

        val view = activity.window.decorView
        // Replaces any listener already set on the decor view; each insets pass refreshes the
        // stored height.
        view.setOnApplyWindowInsetsListener { v, insets ->
            onApplyInsets(activity, v, insets)
        }
    }

    companion object {
        private var maxHorizontalInset = 0
        private var maxVerticalInset = 0

        /**
         * 记录刘海区域安全边距差值的最大值，并保存到 SharedPreferences
         */
        private fun onApplyInsets(
            activity: Activity, @Suppress("UNUSED_PARAMETER") view: View, insets: WindowInsets
        ): WindowInsets {
            val displayCutout = insets.displayCutout
            if (displayCutout != null) {
                val right = displayCutout.safeInsetRight
                val top = displayCutout.safeInsetTop
                val left = displayCutout.safeInsetLeft
                val bottom = displayCutout.safeInsetBottom

                if (!NotchUtils.isLandscape(activity)) {
                    // Example: safe insets top 80 and bottom 0 give 80, which replaces any smaller
                    // stored maximum; stored values never decrease.
                    val verticalInset = abs(top - bottom)
                    if (verticalInset > maxVerticalInset) {
                        maxVerticalInset = verticalInset
                    }
                } else {
                    val horizontalInset = abs(left - right)
                    if (horizontalInset > maxHorizontalInset) {
                        maxHorizontalInset = horizontalInset
                    }
                }
            }

            val sharedPreferences = activity.getSharedPreferences("notch", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Only the vertical maximum is saved, and it is rewritten on every pass even when no
            // cutout is present; apply() writes asynchronously.
            editor.putInt("notch_height", maxVerticalInset)
            editor.apply()

            // Consuming the system window insets keeps them from being dispatched further down the
            // view tree.
            return insets.consumeSystemWindowInsets()
        }
    }
}
