/*
 * Keeps one listener at a time, and events tracked before a listener is registered are dropped
 * silently.
 */
package com.melberix.midi.f

// Forwards stat-tracking events to the registered listener.
object StatisticsTracker {
    private var listener: StatisticsEventListener? = null

    fun registerListener(statisticsEventListener: StatisticsEventListener) {
        // A new registration replaces any earlier listener.
        listener = statisticsEventListener
    }

    fun trackEvent(category: String, action: String, params: Map<String, String?>? = null) {
        listener?.onEvent(category, action, params)
    }
}
