package cn.melberix.nctcontest.utils

import com.melberix.toolssdk.model.dsbridge.ToolsEvent

/**
 * What CMToolsHelper tells the page that opened a tool: loaded, failed before loading, each event
 * of the tool, and the orientation the tool asks for.
 */
interface ToolsLoadListener {
    fun onLoaded()

    fun onError(code: Int, message: String)

    fun onEvent(event: ToolsEvent)

    fun onOrientationChanged(landscape: Boolean)
}
