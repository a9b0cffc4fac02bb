package com.melberix.toolssdk.core.common.session

/**
 * A tool session that runs on hardware: its page is loaded in hardware mode, and the session lasts
 * until the tool view stops (ToolsSessionManager).
 */
class ToolsSessionConfig private constructor() {
    companion object {
        @JvmStatic
        fun create() = ToolsSessionConfig()
    }
}
