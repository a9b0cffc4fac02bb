package com.melberix.toolssdk.view

import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent

/**
 * Callbacks of a tool controller. The controller calls the four first members; the tool pages
 * implement them under several names, so each first member hands on to all of its other names
 * (a page overrides one name of each).
 */
interface ToolsEventListener {
    /** The tool has loaded and configured itself. */
    fun onLoadingFinished() {
        toolLoadDidFinish(); onLoadSuccess(); onLoadSucceed(); onLoadStart()
    }

    /** Loading or the bridge failed. */
    fun onToolLoadFail(toolsError: IResult<ToolsError>, error: Exception?) {
        toolLoadDidFail(toolsError, error); onLoadFail(toolsError, error)
        onLoadFailed(toolsError, error); onLoadError(toolsError, error)
    }

    /** An event of the tool's session. */
    fun onToolSessionEvent(data: ToolsEvent) {
        toolSessionEvent(data); onSessionEvent(data); onEvent(data)
    }

    /** The page has gone: closed, ended or idle. */
    fun onToolPageIdle() {
        onToolClosed(); onSessionEnd(); onClose(); onReady()
    }

    /** The page starts loading. */
    fun onToolOpened() {}

    fun toolLoadDidFinish() {}
    fun onLoadSuccess() {}
    fun onLoadSucceed() {}
    fun onLoadStart() {}
    fun toolLoadDidFail(toolsError: IResult<ToolsError>, e: Exception?) {}
    fun onLoadFail(toolsError: IResult<ToolsError>, e: Exception?) {}
    fun onLoadFailed(toolsError: IResult<ToolsError>, e: Exception?) {}
    fun onLoadError(toolsError: IResult<ToolsError>, what: Exception?) {}
    fun toolSessionEvent(arg: ToolsEvent) {}
    fun onSessionEvent(arg: ToolsEvent) {}
    fun onEvent(arg: ToolsEvent) {}
    fun onToolClosed() {}
    fun onSessionEnd() {}
    fun onClose() {}
    fun onReady() {}
}
