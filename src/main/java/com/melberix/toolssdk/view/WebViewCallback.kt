package com.melberix.toolssdk.view

import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent

/**
 * What a tool web view reports: load start, load end, a session event from the page, and a load
 * or bridge error. The SDK calls the on* members; a host may implement either the on* names or the
 * tool* names, each on* member hands on to its tool* twin unless it is overridden.
 */
interface WebViewCallback {
    fun onLoadStarted() = toolWillLoad()
    fun onLoadFinished() = toolLoadDidFinish()
    fun onEvent(arg: ToolsEvent) = toolSessionEvent(arg)
    fun onError(toolsError: IResult<ToolsError>, e: Exception?) = toolLoadDidFail(toolsError, e)

    fun toolWillLoad() {}
    fun toolLoadDidFinish() {}
    fun toolSessionEvent(arg: ToolsEvent) {}
    fun toolLoadDidFail(toolsError: IResult<ToolsError>, e: Exception?) {}
}
