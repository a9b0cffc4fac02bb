/*
 * Builds the JS objects that a page can call and keeps the host's listeners that answer them.
 * init() fills the objects map and start() registers the map on the DWebView, so init() must come
 * first; clearHandlers() removes them again. Each waiting request goes through ask(), which picks
 * up the current listener on the main thread and passes it a reply function that completes the
 * page's callback. Login and phone binding instead keep the callback until the host calls
 * setLoginResult or setBindPhoneResult.
 */
package com.melberix.toolssdk.core.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.bridge.EventBridge
import com.melberix.toolssdk.core.tools.manager.ToolsManager
import com.melberix.toolssdk.cpp.view.contract.CppToolsView
import com.melberix.toolssdk.dsbridge.CompletionCallback
import com.melberix.toolssdk.dsbridge.DWebView
import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.InternalEvent
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoComplete
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import org.json.JSONObject

/**
 * The JS objects of a WoodWebView: page events ("events.on"), the CONFIG_SDK answer ("internal.on"),
 * and the requests the page waits on the host for, each answered with {status, body}: a lesson video
 * ("codelab.showVideo", body {videoComplete, clickComplete}), a Python capture ("python.capture"),
 * the camera ("camera.prepare"), sign-in and phone binding ("account.login", "account.bindPhone") and
 * data messages ("message.send"). A request the host has no handler for is answered 7126. Page calls
 * reach the listeners on the main thread.
 */
class JsObjectManager(
    private val webView: DWebView,
    private val view: CppToolsView,
    private val toolsManager: ToolsManager?,
) {
    private val gson = Gson()
    /**
     * Calls from a page arrive on a WebView binder thread, so listeners are run through this
     * main-thread handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by the namespace the page calls, such as "account" in "account.login".
     */
    private val objects = LinkedHashMap<String, Any>()
    private var account: AccountJsObject? = null
    private var configResultListener: ((InternalEvent) -> Unit)? = null
    private var toolsEventListener: ((ToolsEvent) -> Unit)? = null
    private var videoListener: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)? = null
    private var pythonCapture: (((String) -> Unit) -> Unit)? = null
    private var cameraPrepareListener: (((Boolean) -> Unit) -> Unit)? = null
    private var dataCallback: ((Any?, (Any?) -> Unit) -> Unit)? = null

    /**
     * Every answer is an IResult serialized by Gson and read back as a JSONObject.
     */
    private fun answer(status: Int, body: Any?) = JSONObject(gson.toJson(IResult(status, body)))

    private fun unsupported(callback: CompletionCallback<Any?>) =
        callback.complete(answer(7126, ToolsError(ErrorMessages.messageFor(7126))))

    /**
     * A null callback is skipped, so a result with no waiting request does nothing.
     */
    private fun answerResult(callback: CompletionCallback<Any?>?, ok: Boolean) =
        callback?.complete(if (ok) answer(2000, null) else answer(7121, ToolsError(ErrorMessages.messageFor(7121))))

    /** Runs on the main thread a host handler that answers the page, or answers 7126 without one. */
    private fun <H> ask(handlerOf: () -> H?, callback: CompletionCallback<Any?>, run: (H) -> Unit) = handler.post {
        val host = handlerOf()
        if (host == null) unsupported(callback) else run(host)
    }

    /**
     * Calling init() again replaces every object, including a new AccountJsObject that holds no
     * pending callbacks.
     */
    fun init() {
        account = AccountJsObject()
        objects["events"] = EventBridge { event -> handler.post { toolsEventListener?.invoke(event) } }
        objects["internal"] = InternalJsObject()
        objects["codelab"] = CodeLabJsObject()
        objects["python"] = PythonJsObject()
        objects["camera"] = CameraJsObject()
        objects["account"] = account!!
        objects["message"] = MessageJsObject()
    }

    fun start() {
        objects.forEach { (namespace, jsObject) -> webView.addJavascriptObject(jsObject, namespace) }
    }

    /**
     * Also drops pending posts, including a handshake timeout and listener calls not yet run.
     */
    fun clearHandlers() {
        objects.keys.forEach { webView.removeJavascriptObject(it) }
        handler.removeCallbacksAndMessages(null)
    }

    fun accountJsObject(): AccountJsObject? = account

    fun setConfigResultListener(listener: ((InternalEvent) -> Unit)?) { configResultListener = listener }
    fun setToolsEventListener(listener: ((ToolsEvent) -> Unit)?) { toolsEventListener = listener }
    fun setVideoPlayCompleteListener(listener: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)?) { videoListener = listener }
    fun setPythonCapture(capture: (((String) -> Unit) -> Unit)?) { pythonCapture = capture }
    fun setCameraPrepareListener(listener: (((Boolean) -> Unit) -> Unit)?) { cameraPrepareListener = listener }
    fun setDataCallback(callback: ((Any?, (Any?) -> Unit) -> Unit)?) { dataCallback = callback }

    /** The page's heartbeat: success when it answers syncInternal.dispatchHandshake within 3 s, else 7052. */
    fun handshake(success: () -> Unit, fail: (Int, String) -> Unit) {
        // Both the timeout and the reply run on the main handler, so exactly one of success or
        // fail is reported. For example, a reply after 3 s is ignored, because fail has already
        // run.
        var answered = false
        val timeout = Runnable {
            if (!answered) { answered = true; fail(7052, ErrorMessages.messageFor(7052)) }
        }
        handler.postDelayed(timeout, 3000)
        webView.callHandler("syncInternal.dispatchHandshake", arrayOf()) {
            handler.post {
                if (!answered) { answered = true; handler.removeCallbacks(timeout); success() }
            }
        }
    }

    inner class InternalJsObject {
        @JavascriptInterface
        fun on(msg: Any?): JSONObject {
            // The page gets 2000 at once; the listener runs later on the main thread.
            val event = gson.fromJson(msg.toString(), InternalEvent::class.java)
            handler.post { configResultListener?.invoke(event) }
            return answer(2000, null)
        }
    }

    inner class CodeLabJsObject {
        @JavascriptInterface
        fun showVideo(msg: Any?, callback: CompletionCallback<Any?>) {
            val data = gson.fromJson(msg.toString(), CodeLabVideoData::class.java)
            // A video without a URL is refused with 7125 before any host listener is asked.
            if (data?.url.isNullOrEmpty()) return callback.complete(answer(7125, ToolsError(ErrorMessages.messageFor(7125))))
            ask({ videoListener }, callback) { show ->
                show(data) { finished, clicked -> callback.complete(answer(2000, CodeLabVideoComplete(finished, clicked))) }
            }
        }
    }

    inner class PythonJsObject {
        @JavascriptInterface
        fun capture(msg: Any?, callback: CompletionCallback<Any?>) {
            // The captured image goes back as body {"data": image}.
            ask({ pythonCapture }, callback) { capture -> capture { image -> callback.complete(answer(2000, mapOf("data" to image))) } }
        }
    }

    inner class CameraJsObject {
        @JavascriptInterface
        fun prepare(msg: Any?, callback: CompletionCallback<Any?>) {
            // Ready gives 2000; not ready gives 7121.
            ask({ cameraPrepareListener }, callback) { prepare -> prepare { ready -> answerResult(callback, ready) } }
        }
    }

    inner class MessageJsObject {
        @JavascriptInterface
        fun send(msg: Any?, callback: CompletionCallback<Any?>) {
            // Whatever the host replies becomes the body as Gson serializes it.
            ask({ dataCallback }, callback) { receive -> receive(msg) { reply -> callback.complete(answer(2000, reply)) } }
        }
    }

    /** Sign-in and phone binding: the page waits until the host gives the result. */
    inner class AccountJsObject {
        private var listener: AccountCallbacks.AccountListener? = null
        /**
         * The page's pending login request, waiting for setLoginResult.
         */
        private var login: CompletionCallback<Any?>? = null
        private var bindPhone: CompletionCallback<Any?>? = null

        fun setAccountListener(listener: AccountCallbacks.AccountListener?) { this.listener = listener }

        /**
         * The stored callback is cleared after answering, so a second result does nothing.
         */
        fun setLoginResult(result: Boolean) {
            answerResult(login, result)
            login = null
        }

        fun setBindPhoneResult(result: Boolean) {
            answerResult(bindPhone, result)
            bindPhone = null
        }

        @JavascriptInterface
        fun login(msg: Any?, callback: CompletionCallback<Any?>) {
            // The callback is stored before the host is told, so the host can answer from inside
            // onLoginRequired.
            ask({ listener }, callback) { host -> login = callback; host.onLoginRequired() }
        }

        @JavascriptInterface
        fun bindPhone(msg: Any?, callback: CompletionCallback<Any?>) {
            // Handled the same way as login, with its own stored callback.
            ask({ listener }, callback) { host -> bindPhone = callback; host.onBindPhoneRequired() }
        }
    }
}
