/*
 * Derives notch data on RomDetector-selected devices from the ro.miui.notch system property and
 * the android notch_width and notch_height dimension resources. The property, read through
 * reflection on every call, gates both interface methods; getNotchRect passes the two resource
 * sizes to NotchUtils.toRect, and getNotchHeight picks one edge of that rect by orientation.
 */
package cn.melberix.nctcontest.componentbase.a.c

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Window
import cn.melberix.nctcontest.componentbase.a.NotchStrategy
import cn.melberix.nctcontest.componentbase.a.d.NotchUtils

/**
 * MIUI刘海屏处理策略
 * 适用于 Android O (API 26+) 及以上版本的小米设备
 */
@TargetApi(26)
internal class MiuiNotchStrategy : NotchStrategy {

    override fun getNotchHeight(activity: Activity): Int {
        if (!isNotchEnabled()) return 0

        val notchSize = getNotchRect(activity)
        // Landscape reads bottom and portrait reads right; missing resources give 0-sized inputs
        // rather than null.
        return if (NotchUtils.isLandscape(activity)) {
            notchSize.bottom
        } else {
            notchSize.right
        }
    }

    override fun applyLayoutMode(activity: Activity) {
        if (!isNotchEnabled()) return

        try {
            val activityClass: Class<*> = Window::class.java
            val addExtraFlags = activityClass.getMethod("addExtraFlags", Int::class.javaPrimitiveType)
            // 通过反射为窗口添加刘海区域相关的额外标志
            addExtraFlags.invoke(activity.window, 0x00000100 or 0x00000200 or 0x00000400)
        } catch (e: java.lang.Exception) {
            // ignore
        }
    }

    /**
     * 从系统资源中获取刘海屏矩形。
     */
    fun getNotchRect(activity: Activity): Rect {
        return NotchUtils.toRect(activity, getNotchWidthPx(activity), getNotchHeightPx(activity))
    }

    private fun isNotchEnabled(): Boolean {
        return readMiuiNotchProperty()
    }

    companion object {
        private fun readMiuiNotchProperty(): Boolean {
            return try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getInt = systemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                (getInt.invoke(null, "ro.miui.notch", 0) as Int) == 1
            } catch (e: Throwable) {
                false
            }
        }

        fun getNotchHeightPx(context: Context): Int {
            val resourceId = context.resources.getIdentifier("notch_height", "dimen", "android")
            // getIdentifier returns 0 when the resource does not exist, which maps to a 0 px size.
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }

        fun getNotchWidthPx(context: Context): Int {
            val resourceId = context.resources.getIdentifier("notch_width", "dimen", "android")
            // Same lookup and 0 fallback for the width resource.
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }
    }
}
