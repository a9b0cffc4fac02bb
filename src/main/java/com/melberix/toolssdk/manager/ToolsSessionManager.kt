package com.melberix.toolssdk.manager

import com.melberix.toolssdk.core.common.session.ToolsSessionConfig

/**
 * The hardware sessions of the loaded tool pages. A tool view that stops ends them all; the listener
 * is told of each that ends.
 */
class ToolsSessionManager private constructor() {
    private val sessions = mutableListOf<ToolsSessionConfig>()
    private var listener: ((ToolsSessionConfig) -> Unit)? = null

    fun setListener(listener: ((ToolsSessionConfig) -> Unit)?) {
        this.listener = listener
    }

    fun start(session: ToolsSessionConfig) {
        if (session !in sessions) sessions.add(session)
    }

    fun stopAll() {
        val ended = sessions.toList()
        sessions.clear()
        ended.forEach { listener?.invoke(it) }
    }

    companion object {
        private val instance = ToolsSessionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
