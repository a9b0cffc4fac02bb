package cn.melberix.nctcontest.utils

import android.os.SystemClock

/** Tells a repeated tap (or route) within a short interval from a new one. */
object ClickUtils {
    private var lastClickTime = -1L

    /** True when the previous call was less than [interval] ms ago; every call counts as the last. */
    @JvmStatic
    @JvmOverloads
    fun isFastClick(interval: Long = 500): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClickTime >= 0 && now - lastClickTime < interval
        lastClickTime = now
        return fast
    }

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastClick()
}
