/*
 * Hosts a DWebView that shows the works list page and forwards events from its JavaScript to a
 * registered EventCallback. Setup gives the page a custom user agent, file and content access, and
 * a bridge object named "events" whose ToolsEvent messages pass through notifyEvent. loadWorks
 * remembers the URL, so if the renderer process dies the client swaps in a freshly configured
 * DWebView and reloads that URL.
 */
package com.melberix.toolssdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.melberix.toolssdk.bridge.EventBridge
import com.melberix.toolssdk.dsbridge.DWebView
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.log.ToolsLogger as Logger
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class WorksListWebView : FrameLayout {
    /**
     * Reassigned after a renderer crash, so any outside reference taken earlier still points at
     * the destroyed instance.
     */
    var dWebView: DWebView = DWebView(context)
    private var url: String = ""

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        setupWebView()
        addView(dWebView)
    }

    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style) {
        setupWebView()
        addView(dWebView)
    }

    private fun setupWebView() {
        // The version has "-SNAPSHOT" removed, so the agent ends in " MelberixTools/3.1.0".
        dWebView.settings.userAgentString =
            WebSettings.getDefaultUserAgent(context) + " MelberixTools/" + "3.1.0-SNAPSHOT".replace("-SNAPSHOT", "")
        dWebView.settings.allowFileAccess = true
        dWebView.settings.allowContentAccess = true
        dWebView.addJavascriptObject(EventBridge { toolsEvent: ToolsEvent ->
            this.notifyEvent(
                toolsEvent
            )
        }, "events")
        dWebView.webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
                // Only a crash of the current instance is handled here; any other view falls
                // through to the default handling, which lets the system end the app.
                if (view === dWebView) {
                    // 回收该 WebView
                    val oldParams = dWebView.layoutParams
                    // Destroying must happen while dWebView still points at the dead instance,
                    // whose layout params were saved just above for the replacement; returning
                    // true tells WebView the crash was handled.
                    recreateWebView()
                    dWebView = DWebView(context)
                    dWebView.layoutParams = oldParams
                    setupWebView()
                    addView(dWebView)
                    dWebView.loadUrl(url)
                    JSHookAop.loadUrl(dWebView, url)
                    return true
                }
                return super.onRenderProcessGone(view, detail)
            }
        }
    }

    private var eventCallback: EventCallback? = null

    fun setEventCallback(callback: EventCallback?) { eventCallback = callback }

    private fun notifyEvent(toolsEvent: ToolsEvent) {
        eventCallback?.onEvent(toolsEvent)
        Logger.log("event事件通知", toolsEvent.toString() + ", " + AppConfig.getDebugInfo())
    }

    /**
     * Detaches from the parent before stopping and destroying, and any Exception thrown along the
     * way is swallowed.
     */
    fun destroyWebView() {
        try {
            val parentWeb = dWebView.parent
            if (parentWeb != null && parentWeb is ViewGroup) parentWeb.removeView(dWebView)
            dWebView.stopLoading()
            dWebView.settings.javaScriptEnabled = false
            dWebView.clearHistory()
            dWebView.clearView()
            dWebView.removeAllViews()
            dWebView.destroy()
        } catch (ignore: Exception) {
        }
    }

    fun recreateWebView() {
        destroyWebView()
    }

    fun loadWorks() {
        url = AppConfig.getWorksListUrl()
        dWebView.loadUrl(url)
        JSHookAop.loadUrl(dWebView, url)
    }

    fun refreshWorkList() {
        // Invokes the page's "updateWorkList" handler with no arguments and ignores any reply.
        dWebView.callHandler("updateWorkList", null)
    }


    interface EventCallback {
        fun onEvent(toolsEvent: ToolsEvent)
    }
}
