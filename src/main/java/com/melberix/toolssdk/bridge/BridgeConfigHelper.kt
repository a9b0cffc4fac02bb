package com.melberix.toolssdk.bridge

/**
 * The bridge set a tool page is built with: the SDK's JS objects (events, internal, record,
 * image), which every ToolsWebView registers.
 */
class BridgeConfigHelper private constructor() {
    companion object {
        fun create() = BridgeConfigHelper()
    }
}
