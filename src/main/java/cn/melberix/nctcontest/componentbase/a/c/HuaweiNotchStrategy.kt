/*
 * Obtains notch data on RomDetector-selected devices through vendor utility classes loaded by
 * reflection. hasNotch gates both interface methods, getNotchRect turns the reported size into a
 * Rect via NotchUtils.toRect, and applyLayoutMode adds a window flag through a LayoutParamsEx
 * wrapper. Every reflective failure is swallowed, so a missing class yields no notch, a null rect
 * or no layout change.
 */
package cn.melberix.nctcontest.componentbase.a.c

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.view.WindowManager
import cn.melberix.nctcontest.componentbase.a.NotchStrategy
import cn.melberix.nctcontest.componentbase.a.d.NotchUtils

/**
 * 华为刘海屏处理策略
 * 适用于 Android O (API 26+) 及以上版本的华为设备
 */
@TargetApi(26)
internal class HuaweiNotchStrategy : NotchStrategy {

    override fun getNotchHeight(activity: Activity): Int {
        if (!hasNotch(activity)) return 0

        val notchSize = getNotchRect(activity)
        if (notchSize == null) {
            return 0
        }
        
        // 返回刘海的底部位置
        return notchSize.bottom
    }

    override fun applyLayoutMode(activity: Activity) {
        if (!hasNotch(activity)) return

        try {
            val window = activity.window
            val layoutParams = window.attributes
            val layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx")

            // 使用反射获取 LayoutParamsEx 对象并添加刘海屏标志
            val layoutParamsExObj = layoutParamsExCls.getConstructor(WindowManager.LayoutParams::class.java)
                .newInstance(layoutParams)

            val addHwFlags = layoutParamsExCls.getMethod("addHwFlags", Int::class.javaPrimitiveType)
            val FLAG_NOTCH_SUPPORT = 0x00010000

            // The flag is added to the wrapper built around the window's current attributes;
            // updateViewLayout then asks the window manager to lay out the decor view again with
            // its params.
            addHwFlags.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT)
            activity.window.windowManager.updateViewLayout(
                activity.window.decorView,
                activity.window.decorView.layoutParams
            )
        } catch (e: Throwable) {
            // 忽略异常
        }
    }

    /**
     * 获取刘海矩形坐标
     */
    fun getNotchRect(activity: Activity): Rect? {
        var ret: Rect? = null
        try {
            val cl = activity.classLoader
            val hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = hwNotchSizeUtil.getMethod("getNotchSize")
            // getNotchSize is static, so the receiver passed to invoke is ignored; a non-IntArray
            // result or fewer than two elements throws and leaves ret null.
            val notchSize = get.invoke(hwNotchSizeUtil) as IntArray
            ret = NotchUtils.toRect(activity, notchSize[0], notchSize[1])
        } catch (e: Throwable) {
            // ignore
        }
        return ret
    }

    fun hasNotch(activity: Activity): Boolean {
        var ret = false
        try {
            val cl = activity.classLoader
            val hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = hwNotchSizeUtil.getMethod("hasNotchInScreen")
            // Any failure, including the class being absent, leaves the default false.
            ret = get.invoke(hwNotchSizeUtil) as Boolean
        } catch (e: Throwable) {
            // ignore
        }
        return ret
    }

    companion object
}
