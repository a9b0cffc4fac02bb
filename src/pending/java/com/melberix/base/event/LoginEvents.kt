package com.melberix.base.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.melberix.core.event.EventHolder

object LoginEvents {
    fun observeLogin(owner: LifecycleOwner, obser: Observer<String>) {
        // Bound to the owner's lifecycle, so delivery stops once the owner is destroyed.
        com.jeremyliao.liveeventbus.a.b(EventHolder.LOGIN, String::class.java).b(owner, obser)
    }
}
