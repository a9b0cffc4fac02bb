/*
 * Drives one ToolsWebView for a host page. The builder gathers the context, view, tool and user
 * data and listeners, and the constructor registers the controller as the view's manager and
 * callback. Loads build a tools-entry URL through ToolsSdk and append extra query parameters. Page
 * methods go through call, which turns the argument into a JSONObject and invokes a named JS
 * method, while events coming back are routed to the listeners. The companion holds state shared
 * by all controllers: environment mode, the last built user and the notch width.
 */
package com.melberix.toolssdk.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.melberix.nctcontest.BuildConfig
import com.google.gson.Gson
import com.melberix.toolssdk.bridge.BridgeConfigHelper
import com.melberix.toolssdk.model.dsbridge.CheckWorkSaveEnableResult
import com.melberix.toolssdk.model.dsbridge.DeviceOption
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.SaveOption
import com.melberix.toolssdk.model.dsbridge.SaveResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener
import com.melberix.toolssdk.view.ToolsRequestInterceptor
import com.melberix.toolssdk.view.ToolsWebView
import com.melberix.toolssdk.view.WebViewCallback
import org.json.JSONObject
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.compat.nct.NctOauthBody
import com.melberix.toolssdk.model.dsbridge.compat.nct.NctOauthResponse
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Controller of one tool web view, built by a tool page: it loads a work (by id, file, course,
 * template or miao code) through the tools-entry URL of ToolsSdk, calls the page's methods (save,
 * edit, share, login, guide, materials, player buttons) and hands the view's reports to the page's
 * ToolsEventListener and DeviceOrientationListener.
 */
class AppConfig private constructor(
    private val context: Context,
    webView: ToolsWebView?,
    private val toolsData: ToolsData?,
    private val userData: UserData?,
    private val eventListener: ToolsEventListener?,
    private val orientationListener: DeviceOrientationListener?,
) : WebViewCallback {
    /**
     * Held weakly so the controller does not keep the view alive. Every use goes through get():
     * once the view is collected, each call does nothing or fails with 7000 and "no web view".
     */
    private val webViewRef = webView?.let { WeakReference(it) }
    /**
     * Exposed through getMainHandler; onDestroy removes every callback and message posted to it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var workGoneListener: (() -> Unit)? = null
    private var loadingListener: LoadingFullScreenPop.LoadingListener? = null
    private var loadingPop: LoadingFullScreenPop? = null
    /**
     * Takes a reply function rather than returning a value, so the host can answer PENDING later
     * and asynchronously.
     */
    private var pendingCallback: (((Boolean) -> Unit) -> Unit)? = null

    /**
     * After this, the view reports loads, errors and events to the WebViewCallback methods below.
     * With a null view nothing is registered, and view calls fail or do nothing.
     */
    init {
        webView?.cmToolsManager = this
        webView?.webViewCallback = this
    }

    override fun onLoadStarted() { eventListener?.onToolOpened() }
    override fun onLoadFinished() { eventListener?.onLoadingFinished() }
    override fun onError(toolsError: IResult<ToolsError>, e: Exception?) {
        eventListener?.onToolLoadFail(toolsError, e)
    }

    /** DEVICE_OPTION events carry the orientation the page wants; EXIT-like closes reach onToolPageIdle. */
    override fun onEvent(arg: ToolsEvent) {
        // PENDING is answered and not passed on. The host's ok goes to
        // application.setPendingResult as {"result": ok}, and both outcomes are ignored. With no
        // pending callback set, the page gets no answer.
        if (arg.name == "PENDING") {
            pendingCallback?.invoke { ok -> call("application.setPendingResult", mapOf("result" to ok), {}, { _, _ -> }) }
            return
        }
        // Casting through Number accepts integer and floating JSON numbers, so 1.0 becomes 1. A
        // missing or non-numeric orientation gives DeviceOption(null). This event also skips
        // onToolSessionEvent.
        if (arg.name == "DEVICE_OPTION") {
            orientationListener?.onDeviceOption(DeviceOption((arg.value["orientation"] as? Number)?.toInt()))
            return
        }
        // CLOSE first reaches onToolPageIdle. Then, like every event except PENDING and
        // DEVICE_OPTION, it is also passed to onToolSessionEvent.
        if (arg.name == "CLOSE") eventListener?.onToolPageIdle()
        eventListener?.onToolSessionEvent(arg)
    }

    fun getWebViewReference(): WeakReference<ToolsWebView>? = webViewRef

    fun getMainHandler(): Handler = mainHandler

    /**
     * Works in two steps. First, workId and fileUrl go to ToolsSdk.buildUrl together with the tool
     * type, token, app id and signature. Then toolMode and every other non-empty parameter are
     * appended to that base. For example, {miaoCode=ab} gives buildUrl's base with null work and
     * file, plus miaoCode=ab.
     */
    private fun load(params: Map<String, String?>) {
        val base = ToolsSdk.buildUrl(toolsData?.toolType, userData?.token, toolsData?.appId, toolsData?.signature,
            params["workId"], params["fileUrl"], false)
        val builder = Uri.parse(base).buildUpon()
        toolsData?.toolMode?.let { builder.appendQueryParameter("toolMode", it) }
        // workId and fileUrl are left out here because buildUrl already placed them. Null or empty
        // values, such as a missing courseUrl, are dropped rather than sent empty.
        params.filterKeys { it != "workId" && it != "fileUrl" }.forEach { (k, v) ->
            if (!v.isNullOrEmpty()) builder.appendQueryParameter(k, v)
        }
        loadUrl(builder.build().toString())
    }

    /**
     * stageType is sent as its number, so Landscape becomes "1"; a null stageType leaves the
     * parameter out.
     */
    fun loadWork(workId: String?, workUrl: String? = null, workCourse: String? = null, stageType: StageType? = null) =
        load(mapOf("workId" to workId, "fileUrl" to workUrl, "courseUrl" to workCourse, "stageType" to stageType?.type?.toString()))

    fun updateWork(workId: String?, workUrl: String?, courseUrl: String?) = loadWork(workId, workUrl, courseUrl)
    fun loadPage(workId: String?) = loadWork(workId)
    fun loadByMiaoCode(miaoCode: String) = load(mapOf("miaoCode" to miaoCode))
    fun loadByTemplateId(templateId: String) = load(mapOf("templateId" to templateId))
    fun loadTestUrl(url: String) = loadUrl(url)

    fun loadUrl(url: String) {
        webViewRef?.get()?.loadUrl(url)
    }

    /**
     * Reports success as soon as the URL is handed to the view, not when the page finishes; load
     * results come separately through onLoadFinished or onError.
     */
    fun loadUrl(url: String, onSuccess: () -> Unit, onError: (Int, String) -> Unit) {
        val view = webViewRef?.get() ?: return onError(7000, "no web view")
        view.loadUrl(url)
        onSuccess()
    }

    /**
     * A null arg sends [null]. Any other arg is serialized by Gson and parsed into a JSONObject,
     * so it must serialize to a JSON object, not an array or primitive. Without a view, fail gets
     * 7000 at once and nothing is sent.
     */
    private fun call(method: String, arg: Any?, success: (JSONObject?) -> Unit, fail: (Int, String) -> Unit) {
        val view = webViewRef?.get() ?: return fail(7000, "no web view")
        val json = if (arg == null) null else JSONObject(gson.toJson(arg))
        view.callJsMethod(method, arrayOf(json), success, fail)
    }

    /**
     * The page's answer object is turned back into a string and parsed by Gson into SaveResult; a
     * null answer gives success(null).
     */
    fun save(workName: String, success: (SaveResult?) -> Unit, fail: (Int, String) -> Unit) =
        call("application.save", SaveOption(workName), {
            success(it?.let { body -> gson.fromJson(body.toString(), SaveResult::class.java) })
        }, fail)

    fun saveWorkAs(workName: String, onSuccess: (SaveResult?) -> Unit, onError: (Int, String) -> Unit) =
        save(workName, onSuccess, onError)

    /**
     * Failure also reports callback(null), so null stands for both a failed call and an empty
     * answer.
     */
    fun checkWorkSaveEnable(callback: (CheckWorkSaveEnableResult?) -> Unit) =
        call("application.checkWorkSaveEnable", null, {
            callback(it?.let { body -> gson.fromJson(body.toString(), CheckWorkSaveEnableResult::class.java) })
        }, { _, _ -> callback(null) })

    /**
     * Fire-and-forget: both outcomes are ignored, as with the player calls below.
     */
    fun editWork() = call("application.editWork", null, {}, { _, _ -> })
    fun shareWork() = call("application.shareWork", null, {}, { _, _ -> })

    /**
     * The user is sent as one Gson-serialized UserData object; the page's answer body is ignored.
     */
    fun login(token: String?, userId: Long, username: String?, success: () -> Unit, fail: (Int, String) -> Unit) =
        call("application.login", UserData(token, userId, username), { success() }, fail)

    fun updateGuide(params: Map<String, Any?>, success: () -> Unit, fail: (Int, String) -> Unit) =
        call("application.updateGuide", params, { success() }, fail)

    /**
     * Bypasses call and uses the view's applicationJsApi with a plain map. Each array becomes a
     * list and is omitted when null, so two nulls send an empty map.
     */
    fun sendMaterials(defaultActors: Array<String>?, backgrounds: Array<String>?, success: () -> Unit, fail: (Int, String) -> Unit) {
        val view = webViewRef?.get() ?: return fail(7000, "no web view")
        val option = mutableMapOf<String, Any>()
        defaultActors?.let { option["defaultActors"] = it.toList() }
        backgrounds?.let { option["backgrounds"] = it.toList() }
        view.applicationJsApi.setMaterialConfigs(option, success, fail)
    }

    fun reset() = call("player.reset", null, {}, { _, _ -> })
    fun setVirtualKeyboardVisible(visible: Boolean) =
        call("player.setVirtualKeyboardVisible", mapOf("visible" to visible), {}, { _, _ -> })
    fun setButtonVisibility(resetButtonVisible: Boolean, keyboardButtonVisible: Boolean) =
        call("player.setButtonVisibility", mapOf("resetButton" to resetButtonVisible, "keyboardButton" to keyboardButtonVisible), {}, { _, _ -> })

    /**
     * Reduces the outcome to true on any answer and false on any failure, including a missing
     * view.
     */
    fun setStageEnabled(enabled: Boolean, callback: (Boolean) -> Unit) =
        call("application.setStageEnabled", mapOf("enabled" to enabled), { callback(true) }, { _, _ -> callback(false) })

    fun setWorkGoneListener(listener: (() -> Unit)?) { workGoneListener = listener }

    /** Asked when the page sends PENDING: the host answers true or false, which goes back to the page. */
    fun setPendingCallback(callback: (((Boolean) -> Unit) -> Unit)?) { pendingCallback = callback }

    /** The page's state (e.g. running or stopped) and the start of a new run. */
    fun setState(state: Int) = call("application.setState", mapOf("state" to state), {}, { _, _ -> })
    fun startSession() = call("application.startSession", null, {}, { _, _ -> })

    /** The full-screen loading over the tool; its retry and close go to the host's listener. */
    fun setLoadingListener(listener: LoadingFullScreenPop.LoadingListener?) { loadingListener = listener }

    /**
     * The pop is created on first use and then reused. Its listener reads loadingListener only
     * when retry or close happens, so a listener set later still receives them.
     */
    fun showLoading() {
        val pop = loadingPop ?: LoadingFullScreenPop.create(context, object : LoadingFullScreenPop.LoadingListener {
            override fun onRetry() { loadingListener?.onRetry() }
            override fun onClose() { loadingListener?.onClose() }
        }).also { loadingPop = it }
        pop.showLoading()
    }

    fun hideLoading() { loadingPop?.hideLoading() }

    /**
     * showLoading runs first so the pop exists; then the pop switches to the model ErrorMessages
     * gives for the code.
     */
    fun showLoadError(code: Int) {
        showLoading()
        loadingPop?.setModel(ErrorMessages.fromCode(code))
    }

    /**
     * Stops the web view's current load before hiding the pop; without a view it only hides the
     * pop.
     */
    fun stopLoading() {
        webViewRef?.get()?.dWebView?.stopLoading()
        hideLoading()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        ToolsSdk.onActivityResult(requestCode, resultCode, data)
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = onActivityResult(requestCode, resultCode, data)

    fun onResume() { webViewRef?.get()?.dWebView?.onResume() }
    fun onPause() { webViewRef?.get()?.dWebView?.onPause() }
    fun onStop() {}
    /**
     * Pending handler work is dropped first. The view's manager link is then cleared before its
     * inner web view is destroyed, so the view no longer points back here.
     */
    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        webViewRef?.get()?.let { it.cmToolsManager = null; it.dWebView.destroy() }
    }
    fun resume() = onResume()
    fun pause() = onPause()
    fun destroy() = onDestroy()

    /**
     * Open so that Builder can extend it. Every setter returns the builder for chaining, and the
     * set-prefixed names forward to the same fields.
     */
    open class BcmControllerBuilder {
        private var context: Context? = null
        private var webView: ToolsWebView? = null
        private var toolsData: ToolsData? = null
        private var userData: UserData? = null
        private var eventListener: ToolsEventListener? = null
        private var orientationListener: DeviceOrientationListener? = null
        private var requestInterceptor: ToolsRequestInterceptor? = null

        fun context(context: Context) = apply { this.context = context }
        fun webView(webView: ToolsWebView?) = apply { this.webView = webView }
        fun toolsData(toolsData: ToolsData?) = apply { this.toolsData = toolsData }
        fun userData(userData: UserData?) = apply { this.userData = userData }
        fun toolsEventListener(listener: ToolsEventListener?) = apply { eventListener = listener }
        fun deviceOrientationListener(listener: DeviceOrientationListener?) = apply { orientationListener = listener }
        fun bridgeConfig(config: BridgeConfigHelper) = apply { }
        fun setContext(context: Context) = context(context)
        fun setWebView(webView: ToolsWebView?) = webView(webView)
        fun setToolsData(toolsData: ToolsData?) = toolsData(toolsData)
        fun setUserData(userData: UserData?) = userData(userData)
        fun setEventListener(listener: ToolsEventListener?) = toolsEventListener(listener)
        fun setToolsEventListener(listener: ToolsEventListener?) = toolsEventListener(listener)
        fun setToolsListener(listener: ToolsEventListener?) = toolsEventListener(listener)
        fun setDeviceListener(listener: DeviceOrientationListener?) = deviceOrientationListener(listener)
        fun setRequestInterceptor(interceptor: ToolsRequestInterceptor?) = apply { requestInterceptor = interceptor }

        /** The tool type and the user's token, the rest of the user taken from the host's login. */
        fun setToolConfig(toolType: String, token: String?) = apply {
            // Replaces any tools data set earlier with one that holds only the tool type. userId
            // falls back to -1 when ToolsSdk has no user.
            toolsData = ToolsData(toolType)
            userData = UserData(token, currentUserData()?.userId ?: -1L, currentUserData()?.username)
        }

        // context must have been set, or the !! throws NullPointerException. The interceptor goes
        // onto the view before the controller exists. A userData that was set is stored for
        // getUserData; without one, ToolsSdk's user is used and is not stored.
        fun build(): AppConfig {
            webView?.requestInterceptor = requestInterceptor
            userData?.let { builtUserData = it }
            return AppConfig(context!!, webView, toolsData, userData ?: currentUserData(), eventListener, orientationListener)
        }
    }

    /**
     * A plain subclass, so callers can write AppConfig.Builder().
     */
    class Builder : BcmControllerBuilder()

    companion object {
        /**
         * Shared by all controllers. setEnvMode passes the mode on to ToolsSdk as well, so the two
         * match only when the mode is changed through here.
         */
        private var envMode = CMTEnvMode.RELEASE

        /** Left padding that keeps screens clear of a side cutout; below 0 until one is measured. */
        var notchWidth: Float = -1f

        /** The user the last controller was built with. */
        private var builtUserData: UserData? = null

        /** The signed-in user, as the host configured ToolsSdk. */
        fun currentUserData(): UserData? = ToolsSdk.userData
        /**
         * Prefers the user from the last build that had userData, then falls back to ToolsSdk's
         * current user.
         */
        fun getUserData(): UserData? = builtUserData ?: currentUserData()

        fun getEnvMode(): CMTEnvMode = envMode
        fun setEnvMode(mode: CMTEnvMode) {
            envMode = mode
            ToolsSdk.setEnvMode(mode)
        }

        fun isDebuggable(): Boolean = BuildConfig.DEBUG

        /** The works list page of the signed-in user. */
        fun getWorksListUrl(): String = Uri.parse(BuildConfig.SERVER_URL + "/works-list/").buildUpon()
            .appendQueryParameter("token", currentUserData()?.token ?: "")
            .appendQueryParameter("api_env", envMode.name.lowercase())
            .build().toString()

        /**
         * Exchanges an NCT authorization code for a tools token: success with the token as message,
         * and the whole answer; on the main thread.
         */
        fun exchangeCode(code: String, callback: (Boolean, String?, NctOauthResponse?) -> Unit) {
            // A new main-looper handler for each exchange, so the callback runs on the main thread
            // whichever OkHttp thread finished.
            val main = Handler(Looper.getMainLooper())
            val body = Gson().toJson(NctOauthBody(code = code)).toRequestBody(HttpClientHolder.jsonMediaType)
            HttpClientHolder.client.newCall(Request.Builder().url(BuildConfig.SERVER_URL + "/nct/oauth/token").post(body).build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) { main.post { callback(false, e.message, null) } }
                    override fun onResponse(call: Call, response: Response) {
                        // A non-2xx answer gives a null body. Gson returns null for null input, so
                        // parsed and token are both null.
                        val answer = response.use { r -> if (r.isSuccessful) r.body?.string() else null }
                        val parsed = try { Gson().fromJson(answer, NctOauthResponse::class.java) } catch (e: Exception) { null }
                        val token = parsed?.auth?.token
                        // Success requires a non-empty token. With no token, the message is
                        // "exchange failed (code)": a 401 answer gives callback(false, "exchange
                        // failed (401)", null). An empty token gives false with an empty message.
                        main.post { callback(!token.isNullOrEmpty(), token ?: "exchange failed (${response.code})", parsed) }
                    }
                })
        }

        fun getDebugInfo(): String = "user: ${currentUserData()}, env: $envMode, url: ${ToolsSdk.url}"
    }
}
