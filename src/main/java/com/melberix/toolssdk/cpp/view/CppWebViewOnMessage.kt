/*
 * Routes messages from the native side into the page's JavaScript by packing each one as a single
 * JSONObject and calling the bridge handler "socketIO.onMessage" through callHandlerWithTimeout.
 * All three send methods share that one handler and the same callbacks: on success the reply
 * object is handed back as a string, and fail receives the code and message unchanged.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.util.AttributeSet
import com.melberix.toolssdk.model.dsbridge.MessageOptions
import org.json.JSONObject

/**
 * WebView 同一事件入口
 */
abstract class CppWebViewOnMessage : CppWebViewWork {

    /**
     * Namespace in front of every handler name here, so each call goes to "socketIO.onMessage".
     */
    private val bridgeName = "socketIO"

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Sends the caller's object exactly as given, with no wrapping.
     */
    override fun sendJson(event: JSONObject, success: (String) -> Unit, fail: (Int, String) -> Unit) {
        callHandlerWithTimeout<JSONObject>("$bridgeName.onMessage", arrayOf(event), {
            success(it.toString())
        }, fail)
    }

    override fun sendPayload(event: String, payload: Any?, success: (String) -> Unit, fail: (Int, String) -> Unit) {
        // Wraps the payload as {"name": event, "payload": payload}; with org.json, a null payload
        // removes the key, so only "name" is sent.
        val codeLabEvent = JSONObject()
        codeLabEvent.put("name", event)
        codeLabEvent.put("payload", payload)
        callHandlerWithTimeout<JSONObject>("$bridgeName.onMessage", arrayOf(codeLabEvent), {
            success(it.toString())
        }, fail)
    }

    override fun sendEvent(eventName: String, success: (String) -> Unit, fail: (Int, String) -> Unit) {
        val messageOptions = MessageOptions<Any>(eventName, null)
        // Goes through gson and back into a JSONObject so the event has the same JSON shape as the
        // other sends.
        val jsonObject = JSONObject(getGson().toJson(messageOptions))
        callHandlerWithTimeout<JSONObject>("$bridgeName.onMessage", arrayOf(jsonObject), {
            success(it.toString())
        }, fail)
    }

}
