/*
 * Names the app's event channels and posts events on them; observers subscribe to a channel
 * through LiveEventBus under the same name.
 */
package com.melberix.core.event

import com.jeremyliao.liveeventbus.LiveEventBus

object EventHolder {
    /** Posted when the session is no longer valid (the server rejected the token). */
    const val LOGIN = "LOGIN_STATUS_FAILED"

    val instance: EventHolder
        get() = this

    fun <T : Any> post(channel: String, value: T) {
        LiveEventBus.get<T>(channel).post(value)
    }

    fun postEvent(channel: String, value: Any) = post(channel, value)
}
