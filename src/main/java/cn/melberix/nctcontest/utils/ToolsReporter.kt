/*
 * Sends one log event per tool load. It carries the device model, the Android release, the
 * milliseconds since the last reset, and the given ids and error texts.
 */
package cn.melberix.nctcontest.utils

import android.os.Build
import sdk.common.log.LogTracker

/**
 * Reports how a tool load ended, with the time since the tool was set up (reset).
 */
object ToolsReporter {
    /**
     * Set when the object is first loaded, so a report made before any reset measures from that
     * moment.
     */
    private var startTime = System.currentTimeMillis()

    fun reset() {
        startTime = System.currentTimeMillis()
    }

    fun report(
        workType: String,
        onCourse: Boolean,
        errorInfo: String? = null,
        workId: String? = null,
        workUrl: String? = null,
        courseUrl: String? = null,
        exceptionMessage: String? = null,
    ) {
        // The event is named after workType; its message says the load succeeded when onCourse is
        // true, otherwise that it failed.
        LogTracker.builder()
            .put("设备类型", Build.MODEL)
            .put("系统版本", "Android ${Build.VERSION.RELEASE}")
            .put("duration", (System.currentTimeMillis() - startTime).toString())
            .put("workId", workId)
            .put("workUrl", workUrl)
            .put("courseUrl", courseUrl)
            .put("error", errorInfo)
            .put("exception", exceptionMessage)
            .send(workType, if (onCourse) "${workType}加载成功" else "${workType}加载失败")
    }
}
