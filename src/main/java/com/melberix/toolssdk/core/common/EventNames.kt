package com.melberix.toolssdk.core.common

/** Names of the C++ and Python tool pages' events. */
object EventNames {
    /** The user's program has finished running. */
    val runEndEventName = "RUN_END"

    /** A sidebar button was clicked; the value's id names it. */
    val sidebarClickEventName = "SIDEBAR_CLICK"

    fun endEventName() = runEndEventName

    fun sidebarClickEventName() = sidebarClickEventName
}
