package com.melberix.toolssdk.core.tools.manager

import android.os.Handler
import android.os.Looper
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.model.dsbridge.DeviceOption
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener

/**
 * The tool behind a WoodWebView: its type, the handler its timers run on, and where the view's
 * reports go: the page's ToolsEventListener, its DeviceOrientationListener for DEVICE_OPTION events,
 * and the SDK's report collector for errors.
 */
class ToolsManager(
    val toolType: String?,
    private val eventListener: ToolsEventListener?,
    private val orientationListener: DeviceOrientationListener?,
) {
    private val handler = Handler(Looper.getMainLooper())

    fun managerHandler(): Handler = handler

    fun reportError(result: IResult<ToolsError>) {
        ToolsSdk.reportError(result, null)
        eventListener?.onToolLoadFail(result, null)
    }

    fun onPageLoaded() {
        eventListener?.onLoadingFinished()
    }

    fun onToolsClosed() {
        eventListener?.onToolPageIdle()
    }

    fun dispatchEvent(event: ToolsEvent) {
        if (event.name == "DEVICE_OPTION") {
            orientationListener?.onDeviceOption(DeviceOption((event.value["orientation"] as? Number)?.toInt()))
            return
        }
        if (event.name == "CLOSE") onToolsClosed()
        eventListener?.onToolSessionEvent(event)
    }
}
