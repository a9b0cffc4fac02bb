package com.melberix.toolssdk.core.client

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.melberix.toolssdk.core.common.session.ToolsSessionConfig
import com.melberix.toolssdk.core.tools.manager.ToolsManager
import com.melberix.toolssdk.cpp.view.WoodWebView
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.manager.ToolsSessionManager
import com.melberix.toolssdk.model.dsbridge.CppCookieData
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import com.melberix.toolssdk.python.page.PythonPageContract
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener
import com.melberix.toolssdk.view.ToolsRequestInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Controller of one WoodWebView tool page (AI kids, CodeLab, C++, Python), built by the page through
 * ToolsSdkBuilder under any of its member names. It hands the view's reports to the page's listeners
 * (through a ToolsManager), loads the work through the tools-entry URL of ToolsSdk with the user's
 * token as the authorization cookie, fetches the page's requests to the server it was given through
 * that server's interceptors, and relays the page's messages and the host's lifecycle.
 */
class ToolsClient private constructor(
    private val webView: WoodWebView?,
    private val toolsData: ToolsData?,
    private val userData: UserData?,
    private val cookieData: CppCookieData?,
) {
    /** A hardware session: the page is told so when it loads. */
    var config: ToolsSessionConfig? = null
    private var page: PythonPageContract? = null

    private fun loadUrl(builder: Uri.Builder) {
        config?.let {
            builder.appendQueryParameter("hardware", "true")
            ToolsSessionManager.getInstance().start(it)
        }
        val url = builder.build().toString()
        setCookie(url, cookieData?.token)
        webView?.loadUrl(url)
    }

    private fun entry(workId: String?, fileUrl: String?): Uri.Builder = Uri.parse(ToolsSdk.buildUrl(toolsData?.toolType,
        userData?.token, toolsData?.appId, toolsData?.signature, workId, fileUrl, false)).buildUpon()

    private fun setCookie(url: String, token: String?) {
        if (token == null) return
        CookieManager.getInstance().setCookie(url, "authorization=$token" + (cookieData?.domain?.let { "; domain=$it" } ?: ""))
    }

    /** The work with this id (or course) and/or file. */
    fun load(url: String? = null, fileUrl: String? = null) = loadUrl(entry(url, fileUrl))

    fun loadProject(projectCode: String?, projectId: String?) = loadUrl(entry(null, null).apply {
        if (!projectCode.isNullOrEmpty()) appendQueryParameter("projectCode", projectCode)
        if (!projectId.isNullOrEmpty()) appendQueryParameter("projectId", projectId)
    })

    /** A full page address, signed in with this token. */
    fun loadTestUrl(url: String, token: String?) {
        setCookie(url, token ?: cookieData?.token)
        webView?.loadUrl(url)
    }

    /** Tells the loaded page that the host is ready (application.ready). */
    fun notifyReady(success: () -> Unit, error: (Int, String) -> Unit) {
        webView?.callHandlerWithTimeout<Any>("application.ready", arrayOf(), { success() }, error)
    }

    /** Data messages from the page ("message.send"), answered through reply. */
    fun registerDataCallback(callback: (data: Any?, reply: (Any?) -> Unit) -> Unit) {
        webView?.jsObjectsManager?.setDataCallback(callback)
    }

    /** The page's lesson videos: callback takes (finished, showDialog) when the video is left. */
    fun setBridgeMessageListener(listener: (data: CodeLabVideoData?, callback: ((Boolean, Boolean) -> Unit)?) -> Unit) {
        webView?.setVideoPlayCompleteListener { data, callback -> listener(data, callback) }
    }

    /** The page shows its loading again while a crashed web view reloads. */
    fun bindPage(page: PythonPageContract?) {
        this.page = page
        webView?.setRenderGoneListener {
            this.page?.showLoading()
            webView.loadUrl(webView.getLastUrl() ?: "")
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        ToolsSdk.onActivityResult(requestCode, resultCode, data)

    fun resume() {
        webView?.currentWebView?.onResume()
        webView?.onResume()
    }

    fun stop() {
        webView?.onStop()
    }

    fun destroy() {
        page = null
        webView?.onDestroy()
    }

    fun release() = destroy()

    class ToolsSdkBuilder {
        private var context: Context? = null
        private var webView: WoodWebView? = null
        private var toolsData: ToolsData? = null
        private var userData: UserData? = null
        private var cookieData: CppCookieData? = null
        private var eventListener: ToolsEventListener? = null
        private var orientationListener: DeviceOrientationListener? = null
        private var type: String? = null
        private var userAgent: String? = null
        private var interceptors: List<Interceptor> = emptyList()
        private var baseUrl: String? = null
        private var appKey: String? = null

        fun context(context: Context) = apply { this.context = context }
        fun webView(webView: WoodWebView?) = apply { this.webView = webView }
        fun toolsData(data: ToolsData?) = apply { toolsData = data }
        fun data(data: ToolsData?) = toolsData(data)
        fun userData(data: UserData?) = apply { userData = data }
        fun user(data: UserData?) = userData(data)
        fun cookieData(data: CppCookieData?) = apply { cookieData = data }
        fun cookie(data: CppCookieData?) = cookieData(data)
        fun eventListener(listener: ToolsEventListener?) = apply { eventListener = listener }
        fun listener(listener: ToolsEventListener?) = eventListener(listener)
        fun orientationListener(l: DeviceOrientationListener?) = apply { orientationListener = l }
        fun toolType(type: String?) = apply { this.type = type }
        fun type(type: String?) = toolType(type)

        /** Added to the web view's user agent. */
        fun userAgent(userAgent: String?) = apply { this.userAgent = userAgent }

        /** The page's GET requests under baseUrl are made through these interceptors, with the app key. */
        fun serverConfig(interceptors: List<Interceptor>, appKey: String?, baseUrl: String?) = apply {
            this.interceptors = interceptors
            this.appKey = appKey
            this.baseUrl = baseUrl
        }

        fun build(): ToolsClient {
            webView?.setToolsManager(ToolsManager(toolsData?.toolType, eventListener, orientationListener))
            webView?.setToolType(type)
            userAgent?.let { webView?.setUserAgent(webView!!.currentWebView.settings.userAgentString + " " + it) }
            baseUrl?.let { webView?.setWebViewInterceptCallback(ServerInterceptor(it, appKey, interceptors)) }
            return ToolsClient(webView, toolsData, userData, cookieData)
        }
    }

    private class ServerInterceptor(private val baseUrl: String, private val appKey: String?, interceptors: List<Interceptor>) :
        ToolsRequestInterceptor {
        private val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()

        override fun shouldInterceptRequest(view: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
            val request = webResourceRequest ?: return null
            val url = request.url.toString()
            if (request.method != "GET" || !url.startsWith(baseUrl)) return null
            return try {
                val builder = Request.Builder().url(url)
                request.requestHeaders?.forEach { (name, value) -> builder.header(name, value) }
                appKey?.let { builder.header("X-App-Key", it) }
                val response = client.newCall(builder.build()).execute()
                val type = response.body?.contentType()
                WebResourceResponse(type?.let { "${it.type}/${it.subtype}" } ?: "text/plain", type?.charset()?.name() ?: "utf-8",
                    response.code, response.message.ifEmpty { "OK" }, response.headers.toMap(), response.body?.byteStream())
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        /** A fault the page's tool got over (e.g. a late CONFIG_SDK), sent to the report collector. */
        fun post(result: IResult<ToolsError>, e: Exception?) = ToolsSdk.reportError(result, e)
    }
}
