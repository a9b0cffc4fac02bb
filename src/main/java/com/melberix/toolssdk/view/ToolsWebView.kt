package com.melberix.toolssdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import com.melberix.toolssdk.bridge.ApplicationJsApi
import com.melberix.toolssdk.bridge.EventBridge
import com.melberix.toolssdk.bridge.InternalEventBridge
import com.melberix.toolssdk.bridge.RecordBridge
import com.melberix.toolssdk.bridge.SelectImageBridge
import com.melberix.toolssdk.dsbridge.DWebView
import com.melberix.toolssdk.dsbridge.ReturnValueCallback
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.InternalEvent
import com.melberix.toolssdk.model.dsbridge.ToolsError
import org.json.JSONObject

/**
 * The tool web view: a DWebView with the SDK's JS objects registered, which reports to its
 * callback (ToolsSdk unless a controller takes it): load start through ToolsWebViewClient, load end
 * when the page answers CONFIG_SDK (7055 when it never does), page events, and 7052 when the
 * heartbeat stops answering.
 */
@SuppressLint("SetJavaScriptEnabled")
class ToolsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val dWebView: DWebView = DWebView(context)

    internal val applicationJsApi = ApplicationJsApi(this)

    /** Where load, event and error reports go. */
    var webViewCallback: WebViewCallback = ToolsSdk

    /** The controller that drives this view, when one was built for it. */
    var cmToolsManager: AppConfig? = null

    /** Answers resource requests before the SDK's own local-file rules. */
    var requestInterceptor: ToolsRequestInterceptor? = null

    /** How long after onPageFinished the page has to configure the SDK. */
    var pageFinishedDelay = 10000L

    internal val eventBridge = EventBridge { webViewCallback.onEvent(it) }
    internal val internalEventBridge = InternalEventBridge(this) { bridge, event -> onInternalEvent(bridge, event) }
    internal val recordBridge = RecordBridge(this)
    internal val selectImageBridge = SelectImageBridge(this)

    private val configTimeoutTask = Runnable {
        webViewCallback.onError(IResult(7055, ToolsError(ErrorMessages.messageFor(7055))), null)
    }

    init {
        dWebView.settings.javaScriptEnabled = true
        dWebView.settings.domStorageEnabled = true
        dWebView.settings.allowFileAccess = true
        dWebView.webViewClient = object : ToolsWebViewClient(this@ToolsWebView, configTimeoutTask) {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                requestInterceptor?.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
        }
        dWebView.addJavascriptObject(eventBridge, "events")
        dWebView.addJavascriptObject(internalEventBridge, "internal")
        dWebView.addJavascriptObject(recordBridge, "record")
        dWebView.addJavascriptObject(selectImageBridge, "image")
        addView(dWebView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * CONFIG_SDK ends loading: 2000 finishes it and starts the heartbeat, any other status is the
     * load error.
     */
    private fun onInternalEvent(bridge: InternalEventBridge, event: InternalEvent) {
        if (event.name != "CONFIG_SDK") return
        post {
            removeCallbacks(configTimeoutTask)
            if (event.value?.isSuccess() == true) {
                webViewCallback.onLoadFinished()
                bridge.scheduleHandshake()
            } else {
                val status = event.value?.status ?: 7055
                webViewCallback.onError(IResult(status, ToolsError(event.value?.message ?: ErrorMessages.messageFor(status))), null)
            }
        }
    }

    fun loadUrl(url: String) {
        removeCallbacks(configTimeoutTask)
        dWebView.loadUrl(url)
    }

    /**
     * Calls a page method; its answer is an IResult-shaped JSON ({status, body}): 2000 gives the body
     * to success, any other status its message to fail; no answer within pageFinishedDelay is 7052.
     */
    fun callJsMethod(
        name: String,
        args: Array<Any?>,
        success: (JSONObject?) -> Unit,
        fail: (Int, String) -> Unit
    ) {
        var answered = false
        val timeout = Runnable {
            if (!answered) { answered = true; fail(7052, ErrorMessages.messageFor(7052)) }
        }
        postDelayed(timeout, pageFinishedDelay)
        dWebView.callHandler(name, args, ReturnValueCallback<JSONObject> { value ->
            post {
                if (answered) return@post
                answered = true
                removeCallbacks(timeout)
                val reply = try {
                    if (value is JSONObject) value else JSONObject(value.toString())
                } catch (e: Exception) {
                    null
                }
                when {
                    reply == null -> fail(7050, ErrorMessages.messageFor(7050))
                    reply.optInt("status", -1) == 2000 -> success(reply.optJSONObject("body"))
                    else -> {
                        val status = reply.optInt("status", 7050)
                        fail(status, reply.optJSONObject("body")?.optString("message", null) ?: ErrorMessages.messageFor(status))
                    }
                }
            }
        })
    }
}
