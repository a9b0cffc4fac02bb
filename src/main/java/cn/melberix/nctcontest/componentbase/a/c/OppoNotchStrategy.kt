/*
 * Reads notch geometry on RomDetector-selected devices from a system feature flag and a system
 * property string. hasOppoNotch gates getNotchHeight, which parses the property in getNotchRect
 * into a Rect laid out by NotchUtils.isLandscape; applyLayoutMode is empty. Any lookup or parse
 * failure ends as height 0.
 */
package cn.melberix.nctcontest.componentbase.a.c

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import cn.melberix.nctcontest.componentbase.a.NotchStrategy
import cn.melberix.nctcontest.componentbase.a.d.NotchUtils

/**
 * OPPO刘海屏处理策略
 * 适用于 Android O (API 26+) 及以上版本的OPPO设备
 * 注意: OPPO不需要设置布局模式
 */
@TargetApi(26)
internal class OppoNotchStrategy : NotchStrategy {

    override fun getNotchHeight(activity: Activity): Int {
        if (!hasOppoNotch(activity)) return 0

        val notchSize = getNotchRect(activity)
        if (notchSize == null) {
            return 0
        }
        
        // Both branches pick the second number of the property's second pair, e.g. 80 for
        // "100,0:300,80".
        return if (NotchUtils.isLandscape(activity)) {
            notchSize.bottom
        } else {
            notchSize.right
        }
    }

    override fun applyLayoutMode(activity: Activity) {
        // OPPO不需要额外设置
    }

    /**
     * 获取 OPPO 刘海屏区域。
     */
    fun getNotchRect(activity: Activity?): Rect? {
        try {
            // An empty string, which readNotchProperty also returns on failure, means no rect.
            val displayCutoutString = readNotchProperty()
            if (!TextUtils.isEmpty(displayCutoutString)) {
                // Expects "a,b:c,d"; a missing part, a non-number or a null activity throws and is
                // caught, giving null.
                val displayCutoutStrings = displayCutoutString.split(":").toTypedArray()
                val rectLeftTopStrings = displayCutoutStrings[0].split(",").toTypedArray()
                val rectTopRightStrings = displayCutoutStrings[1].split(",").toTypedArray()

                // Example: "100,0:300,80" gives Rect(100, 0, 300, 80) in landscape and Rect(0,
                // 100, 80, 300) in portrait, since portrait swaps each pair.
                val isLandscape = NotchUtils.isLandscape(activity!!)
                val left = if (isLandscape) {
                    rectLeftTopStrings[0].toInt()
                } else {
                    rectLeftTopStrings[1].toInt()
                }
                val top = if (isLandscape) {
                    rectLeftTopStrings[1].toInt()
                } else {
                    rectLeftTopStrings[0].toInt()
                }
                val right = if (isLandscape) {
                    rectTopRightStrings[0].toInt()
                } else {
                    rectTopRightStrings[1].toInt()
                }
                val bottom = if (isLandscape) {
                    rectTopRightStrings[1].toInt()
                } else {
                    rectTopRightStrings[0].toInt()
                }

                return Rect(left, top, right, bottom)
            }
        } catch (_: Throwable) {
        }

        return null
    }

    /**
     * 判断当前设备是否适配 OPPO 刘海屏。
     */
    fun hasOppoNotch(activity: Activity): Boolean {
        return try {
            // Any exception from the package manager is treated as no notch.
            activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (_: Throwable) {
            false
        }
    }

    companion object {
        private fun readNotchProperty(): String {
            var displayCutoutString = ""
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getMethod("get", String::class.java)
                // get is static, so the instance passed to invoke is ignored, but a failure
                // creating it still leaves the empty default.
                val instance = systemProperties.newInstance()
                displayCutoutString = getMethod.invoke(instance, "ro.oppo.screen.heteromorphism") as String
            } catch (_: Throwable) {
            }
            return displayCutoutString
        }
    }
}
