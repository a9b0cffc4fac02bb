/*
 * Receives event messages from the page, turns each into a ToolsEvent for the constructor's
 * callback, and answers with a code-2000 result.
 */
package com.melberix.toolssdk.bridge

import android.util.Log
import android.webkit.JavascriptInterface
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

internal class EventBridge(private val eventCallback: (ToolsEvent) -> Unit) {

    @Throws(JSONException::class)
    @JavascriptInterface
    fun on(msg: Any): JSONObject {
        val gson = Gson()
        // msg must be a JSONObject; any other type fails the cast before the callback runs.
        val event = gson.fromJson((msg as JSONObject).toString(), ToolsEvent::class.java)
        Log.d("TAG", "on: $event")
        eventCallback.invoke(event)
        val result = IResult(2000,null)
        return JSONObject(gson.toJson(result))
    }

    companion object
}
