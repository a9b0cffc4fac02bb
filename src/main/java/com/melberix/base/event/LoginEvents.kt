/*
 * Subscribes an observer to String LOGIN events on LiveEventBus, tied to the owner's lifecycle.
 */
package com.melberix.base.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melberix.core.event.EventHolder

object LoginEvents {
    fun observeLogin(owner: LifecycleOwner, obser: Observer<String>) {
        LiveEventBus.get(EventHolder.LOGIN, String::class.java).observe(owner, obser)
    }
}
