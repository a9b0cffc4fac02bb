/*
 * Rate-limits actions by comparing the current time with one timestamp shared by all callers.
 */
package com.melberix.midi.f

object ClickThrottle {
    /**
     * Because this starts at zero, the first call returns true.
     */
    private var lastTimeMillis: Long = 0

    /**
     * 距上次调用不少于 minIntervalMs 时返回 true；每次调用都会刷新时间戳。
     */
    fun tryAcquire(minIntervalMs: Long = 300): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastTimeMillis >= minIntervalMs) {
            lastTimeMillis = System.currentTimeMillis()
            true
        } else {
            // Since refusals also refresh the timestamp, taps every 200 ms with the default 300
            // keep being refused.
            lastTimeMillis = System.currentTimeMillis()
            false
        }
    }
}
