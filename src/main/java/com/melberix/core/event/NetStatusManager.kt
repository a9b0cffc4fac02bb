/*
 * Keeps a process-wide lifecycle observer whose only own work is in onResume, which creates a
 * fresh NetworkStateReceive and stores it in receiver, replacing any earlier one on each resume.
 */
package com.melberix.core.event

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object NetStatusManager : DefaultLifecycleObserver {
    /**
     * Holds the receiver made by the latest onResume and stays null until the first resume.
     */
    private var receiver: NetworkStateReceive? = null


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        receiver = NetworkStateReceive()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
