/*
 * Contract each API-level or ROM-specific notch handler implements for NotchManager.
 */
package cn.melberix.nctcontest.componentbase.a

import android.app.Activity

interface NotchStrategy {
    /** 获取刘海高度（像素） */
    fun getNotchHeight(activity: Activity): Int

    /** 应用布局模式（例如启用刘海屏绘制） */
    fun applyLayoutMode(activity: Activity)
}
