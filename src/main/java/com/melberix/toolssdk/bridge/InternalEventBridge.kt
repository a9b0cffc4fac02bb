/*
 * Keeps a heartbeat with the page and passes internal events on. scheduleHandshake arms a
 * disconnect report and a handshake. Each handshake reply schedules again, which cancels the armed
 * report, so the loop runs as long as the page answers.
 */
package com.melberix.toolssdk.bridge

import android.webkit.JavascriptInterface
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.InternalEvent
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.view.ToolsWebView
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

internal class InternalEventBridge(private var webView: ToolsWebView, private val internalEventCallback: (InternalEventBridge, InternalEvent) -> Unit) {
    private val gson = Gson()
    /**
     * Runs when no reply arrives within 3000 ms of scheduling, and reports 7052 to ToolsSdk.
     */
    private val disconnectTask = Runnable {
        ToolsSdk.instance.onResult(IResult(7052, ToolsError("dsBridge断开链接")))
    }
    private val handshakeTask = Runnable { sendHandshake() }

    /**
     * 握手逻辑
     */
    private fun sendHandshake() {
        webView.dWebView.callHandler("syncInternal.dispatchHandshake", arrayOf<Any?>()
            ) { result -> scheduleHandshake() }
    }

    fun scheduleHandshake() {
        webView.removeCallbacks(disconnectTask)
        // Example: scheduled at 0 ms, the handshake goes out at 2000 ms and its reply must come
        // within the next 1000 ms.
        webView.postDelayed(disconnectTask, 3000)
        webView.postDelayed(handshakeTask, 2000)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun on(msg: Any): JSONObject {
        val event = gson.fromJson((msg as JSONObject).toString(), InternalEvent::class.java)
        internalEventCallback.invoke(this, event)
        val result = IResult(2000, null)
        return JSONObject(gson.toJson(result))
    }

    companion object
}
