package com.melberix.toolssdk.bridge

import com.google.gson.Gson
import com.melberix.toolssdk.model.dsbridge.ConfigurationEvent
import com.melberix.toolssdk.model.dsbridge.GetBcmChangeStateResult
import com.melberix.toolssdk.view.ToolsWebView
import org.json.JSONObject

/**
 * Native-to-web calls a host makes on a tool page outside the controller.
 */
object BridgeCallHelper {
    private val gson = Gson()

    /** Whether the work changed since it was opened (message true) or not. */
    fun getBcmChangeState(
        webView: ToolsWebView,
        successCallback: (GetBcmChangeStateResult?) -> Unit,
        errorCallback: (Int, String) -> Unit
    ) = webView.callJsMethod("application.getBcmChangeState", arrayOf(), {
        successCallback(it?.let { body -> gson.fromJson(body.toString(), GetBcmChangeStateResult::class.java) })
    }, errorCallback)

    /** Sends the left bar configuration; success gets the page's answer as JSON text. */
    fun sendConfiguration(
        webView: ToolsWebView,
        config: ConfigurationEvent,
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit
    ) = webView.callJsMethod("application.setConfiguration", arrayOf(JSONObject(gson.toJson(config))), {
        onSuccess(it?.toString() ?: "{}")
    }, onError)
}
