/*
 * Turns a FrameLayout into the holder of one DWebView: it configures the view, installs its
 * clients and serves some requests from local files instead of the network. initConfig runs
 * setupLayout, configSettings, initJsInterfaces and setupClients in that order, and it runs again
 * on a new instance after the render process dies. The WebViewClient checks each intercepted URL
 * against a fixed order of rules and sends matches to one of two buildResponse functions: the
 * companion one, keyed by a type string, or the inner one, which only reads a local path.
 * Lifecycle overrides register and clear keyboard and session listeners and release the WebView.
 */
package com.melberix.toolssdk.cpp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.core.bridge.JsObjectManager
import com.melberix.toolssdk.core.bridge.web.intercept.InterceptUrlMatcher
import com.melberix.toolssdk.core.keyboard.KeyboardHelper
import com.melberix.toolssdk.core.tools.manager.ToolsManager
import com.melberix.toolssdk.cpp.view.chrome.CppChromeClientFactory
import com.melberix.toolssdk.cpp.view.contract.CppToolsView
import com.melberix.toolssdk.dsbridge.DWebView
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.manager.ToolsSessionManager
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import com.melberix.toolssdk.utils.ActivityUtils
import com.melberix.toolssdk.utils.MediaCacheUtils
import com.melberix.toolssdk.utils.MediaDownloader
import com.melberix.toolssdk.storage.MimeTypeUtils
import com.melberix.toolssdk.utils.NetworkUtils
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.view.ToolsRequestInterceptor as WebViewInterceptCallback
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.HashMap
import java.util.Locale

/**
 * 基于原生DWebView封装的Configer，主要做3件事：DWebView配置、webviewClient、webviewChromeClient
 * webview销毁之类的基操也被封装到这个类，继承自FrameLayout
 */

abstract class CppWebViewConfig : FrameLayout,
    CppToolsView {
    /**
     * The TAG getter returns this constant; onRenderProcessGone logs under it.
     */
    private val webViewLogTag = "webViewLog"
    protected val TAG: String
        get() {
            return webViewLogTag
        }

    /**
     * Set during construction by calling the open createWebView, so an override must not depend on
     * its own class's properties, which are not yet initialised then; it is a var because
     * onRenderProcessGone swaps in a new instance.
     */
    private var currentWebView: DWebView = createWebView()

    /**
     * 60 * 1000 = 60000 milliseconds, one minute.
     */
    fun getJsCallTimeoutMills(): Long = 60 * 1000

    /**
     * Stays null until setupClients runs, so getChromeClient returns null before initConfig.
     */
    private var chromeClient: WebChromeClient? = null //webview的chromeclient
    /**
     * When set, onRenderProcessGone invokes it instead of reloading the last URL.
     */
    private var renderGoneListener: (() -> Unit)? = null
    /**
     * Consulted only by the Uri overload of shouldInterceptRequest, and only after all built-in
     * interception rules fail to match.
     */
    private var interceptCallback: WebViewInterceptCallback? = null//webview拦截回调

    /**
     * Written by loadUrl through setLastUrl and read after a render-process crash to reload the
     * page.
     */
    private var lastLoadedUrl: String? = null

    /**
     * Neither constructor calls initConfig, so the WebView has no settings or clients until
     * something calls it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getCurrentView(): View {
        return this
    }

    override fun getCurrentWebView(): DWebView {
        return currentWebView
    }

    /**
     * Detaches the view from its parent first so a destroyed WebView is not left in the hierarchy,
     * then stops loading, turns JavaScript off, clears history and content and destroys it; the
     * instance must not be used after destroy.
     */
    private fun destroyWebView() {
        val webView = getCurrentWebView()
        webView.parent?.let { parent ->
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }
        }
        webView.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
    }

    /**
     * Used on the render-crash path; exceptions are printed and swallowed so that recreation of
     * the WebView still goes ahead, but any step after the one that threw is skipped.
     */
    private fun tearDownWebView() {
        try {
            stopLoadingAndListener()
            releaseResources()
            destroyWebView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 生成webview
     */
    open fun createWebView(): DWebView {
        // Called once at construction and again on each render-process recovery; subclasses can
        // return a customised DWebView.
        return DWebView(context)
    }


    /**
     * Order matters: layout params and settings are applied before the clients, and setupClients
     * needs getToolType to already return its value because the chrome client is chosen by it.
     */
    protected open fun initConfig() {
        setupLayout()
        configSettings()
        initJsInterfaces()
        setupClients()
        ToolsLogger.verbose("cppViewInitConfig完成")
    }


    @SuppressLint("SetJavaScriptEnabled")
    open fun configSettings() {

        // Reads the settings of whichever WebView is current, so after recovery the new instance
        // is configured, not the destroyed one.
        val settings = getCurrentWebView().settings

        settings.apply {
            // getToolSDKVersionName starts with a space, so the default user agent and the SDK
            // suffix end up separated by exactly one space.
            val defuaStr = getDefaultUA()
            //设置UA信息
            userAgentString = "$defuaStr${getToolSDKVersionName()}"
            // Content-provider URLs may load; file URLs may not reach other file URLs or other
            // origins, since both cross-access flags are false.
            allowContentAccess = true
            allowFileAccess = false
            javaScriptEnabled = true
            // False lets media start playing without a user tap.
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // LOAD_DEFAULT follows the HTTP cache headers and goes to the network when the cache
            // entry is missing or expired.
            cacheMode = WebSettings.LOAD_DEFAULT//默认使用网络缓存



            // Lowercasing with Locale.ROOT avoids locale-specific case rules; inside
            // settings.apply, setLayerType resolves to this FrameLayout because WebSettings has no
            // such method.
            if (Build.MODEL.toString()
                    .lowercase(Locale.ROOT) == "vivo x9"
            ) {
                setLayerType(
                    LAYER_TYPE_HARDWARE,
                    null
                )
            }
            // Remote inspection of web content is switched on only when AppConfig reports a
            // debuggable app.
            if (AppConfig.isDebuggable()) {
                DWebView.setWebContentsDebuggingEnabled(true)
            }
        }

    }

    /**
     * Inside a FrameLayout subclass LayoutParams means FrameLayout.LayoutParams; MATCH_PARENT in
     * both directions makes the WebView fill this layout.
     */
    open fun setupLayout() {
        // 设置布局参数
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        getCurrentWebView().layoutParams = layoutParams
    }

    override fun getChromeClient(): WebChromeClient? = chromeClient

    open fun getDefaultUA(): String {
        return WebSettings.getDefaultUserAgent(context)
    }

    /**
     * Strips "-SNAPSHOT", so "3.1.0-SNAPSHOT" becomes "3.1.0" and the suffix ends in "/3.1.0".
     */
    open fun getToolSDKVersionName() = " ExampleKit/${"3.1.0-SNAPSHOT".replace("-SNAPSHOT", "")}"

    open fun getLastUrl(): String? {
        return lastLoadedUrl
    }

    open fun setLastUrl(url: String) {
        lastLoadedUrl = url
    }

    override fun getViewContext(): Context {
        return context
    }

    override fun getViewActivity(): Activity {
        // Delegates to ActivityUtils to find the Activity behind this view's context.
        return ActivityUtils.findActivity(getViewContext())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Called after super so the view is attached before the hook runs.
        onViewAttached()
    }

    /**
     * Runs beforeDestroy first, then releases resources, destroys the WebView and cancels every
     * download on the shared MediaDownloader; an exception at any step is printed and skips the
     * rest.
     */
    override fun onDestroy() {
        try {
            beforeDestroy()
            releaseResources()
            destroyWebView()
            MediaDownloader.getInstance().cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the session manager's listener so a detached view no longer receives session
     * callbacks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onViewDetached()
        stopLoadingAndListener()
        ToolsSessionManager.getInstance().setListener(null)//回调置空
    }

    override fun onResume() {
        // Paired with KeyboardHelper.unregister in onStop.
        KeyboardHelper.register(this)
    }

    /**
     * Besides unregistering the keyboard helper, stops all sessions and clears their listener, so
     * no session keeps running while the view is stopped.
     */
    override fun onStop() {
        KeyboardHelper.unregister(this)
        ToolsSessionManager.getInstance().stopAll()
        ToolsSessionManager.getInstance().setListener(null)
    }

    override fun loadUrl(url: String) {
        // Recorded before loading so that a render crash during this load can reload the same URL.
        setLastUrl(url)
        val webView = getCurrentWebView()
        webView.loadUrl(url)
        // The same view and URL are also handed to JSHookAop.loadUrl.
        JSHookAop.loadUrl(webView, url)
        // After the load starts, the load state hooks are reset and the load is marked as not yet
        // succeeded.
        stopLoadingAndListener()
        refreshLoadState()
        setLoadSucceed(false)
    }

    abstract fun getGson(): Gson

    abstract override fun getJsObjectsManager(): JsObjectManager?

    abstract override fun getManagerHandler(): Handler?

    abstract override fun getToolType(): String?

    abstract override fun getToolsManager(): ToolsManager?

    abstract override fun getViewHandler(): Handler?

    abstract fun setAccountListener(accountListener: AccountCallbacks.AccountListener)

    abstract fun setBindPhoneResult(result: Boolean)

    /**
     * The listener receives a (Boolean) -> Unit callback to report back on.
     */
    abstract fun setCameraPrepareListener(listener: (((Boolean) -> Unit) -> Unit)?)

    abstract fun setLoadSucceed(succeed: Boolean)

    abstract fun setLoginResult(result: Boolean)

    abstract override fun setPythonCapture(pythonCaptureCall: (((String) -> Unit) -> Unit)?)

    abstract fun setStateButtonsListener(loadingListener: LoadingFullScreenPop.LoadingListener)

    abstract override fun setToolType(toolType: String?)

    abstract override fun setToolsManager(toolsManager: ToolsManager)

    abstract override fun setVideoPlayCompleteListener(listener: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)?)

    /**
     * Replaces the default recovery behaviour; after a render crash this runs and the last URL is
     * not reloaded.
     */
    open fun setRenderGoneListener(listener: () -> Unit) {
        renderGoneListener = listener
    }

    /**
     * 设置ua标记
     */
    open fun setUserAgent(userAgent: String) {
        // Replaces the whole user agent, including the SDK suffix; a WebView recreated after a
        // render crash gets the configSettings value again, not this one.
        currentWebView.settings.userAgentString = userAgent
    }

    /**
     * 给webview设置拦截回调
     */
    open fun setWebViewInterceptCallback(callback: WebViewInterceptCallback) {
        // A null response from this callback falls through to the default WebViewClient behaviour.
        interceptCallback = callback
    }

    /**
     * The type strings select which branch of the companion buildResponse reads the file and from
     * where.
     */
    companion object {
        private val historyType = "HISTORY"
        private val knType = "KN"
        private val aiKidsType = "AIKids"
        private val cacheZipType = "cacheZip"
        private val cacheKnMediaType = "cacheKNMedia"

        /**
         * Picks an asset folder prefix by type, with an empty prefix for other types, and appends
         * the last path segment; for example the KN type with path and name "/a/b/c.js" gives
         * "KittenN_files/c.js".
         */
        private fun resolveAssetPath(mimeType: String, path: String, name: String): String {
            var prefix = ""
            prefix = when (mimeType) {
                getKnType() -> "KittenN_files"
                getAiKidsType() -> "KIDSAI"
                else -> ""
            }

            val resultPath = prefix + getRelativePath(path, name)
            ToolsLogger.debug("$mimeType,最终的assets路径：$resultPath")
            return resultPath
        }

        /**
         * 去掉路径首字符后，从最后一个"/"开始截取
         */
        private fun getRelativePath(path: String, name: String): String {
            // Returns "" unless name starts with "/" and path is longer than one character.
            var resultPath = ""
            if (name.startsWith("/") && path.length > 1) {
                val firstSecond = path.substring(1)
                val lastSlash = firstSecond.lastIndexOf("/")
                // Drops the first character, then keeps everything from the last "/"; "/a/b/c.js"
                // gives "/c.js", while "/x.js" has no further slash and is returned whole.
                resultPath = if (lastSlash >= 0) firstSecond.substring(lastSlash) else path
            }
            return resultPath
        }


        /**
         * Returns null in every case where the WebView should load the resource itself: a missing
         * asset, no media name, an uncached SVG, a failed download or a missing file.
         */
        fun buildResponse(
            context: Context,
            request: Uri?,
            mimeType: String
        ): WebResourceResponse? {
            var inputStream: InputStream? = null
            // ".js" gives "text/javascript" and ".wasm" gives "application/wasm"; any other path
            // is looked up from the full URI string, and an empty result becomes
            // "application/octet-stream".
            val mimeTypeAuto = when {
                request?.path?.endsWith(".js") == true -> {
                    "text/javascript"
                }

                request?.path?.endsWith(".wasm") == true -> {
                    "application/wasm"
                }

                else -> {
                    MimeTypeUtils.getMimeType("$request")
                }
            }
            val webFilePath = request?.path ?: ""
            val realMimeType =
                if (TextUtils.isEmpty(mimeTypeAuto)) "application/octet-stream" else mimeTypeAuto
            ToolsLogger.debug("$mimeType,webFilePath:$webFilePath,mimeType:$realMimeType")
            val resHeaders = HashMap<String, String>()
            // Allows any origin to read these local responses and to send a Content-Type header.
            resHeaders["Access-Control-Allow-Origin"] = "*"
            resHeaders["Access-Control-Allow-Headers"] = "Content-Type"

            try {
                when (mimeType) {
                    (getKnType()), getAiKidsType() -> {
                        // The same path goes in as both path and name, so a relative path results
                        // only when the path starts with "/".
                        val in_Path = resolveAssetPath(mimeType, webFilePath, webFilePath)
                        ToolsLogger.debug("直接加载资源文件$in_Path")
                        try {
                            // A failure to open the asset is caught here and returns null, so the
                            // WebView then fetches the resource from the network.
                            inputStream = context.assets.open(in_Path)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToolsLogger.debug("kn资源文件不存在$in_Path，让web自己去加载")
                            return null
                        }
                    }

                    (getCacheZipType()) -> {
                        // The last path segment is appended to the zip cache folder; for example
                        // "/pkg/index.html" reads "index.html" from that folder, its "/" kept.
                        val zipPath =
                            getRelativePath(webFilePath, webFilePath)
                        val zipWebFilePath = MediaCacheUtils.getZipCacheDir(context) + zipPath
                        ToolsLogger.debug("给web的zip文件路径：$zipWebFilePath")
                        inputStream = FileInputStream(zipWebFilePath)
                    }

                    (getCacheKnMediaType()) -> {
                        // Uses the full URI string, not just the path, to derive the media name
                        // and to download.
                        val tempWeb: String = request.toString()
                        val mediaName = MediaCacheUtils.getMediaName(tempWeb) ?: return null
                        if (MediaCacheUtils.isMediaCached(
                                context,
                                mediaName
                            )
                        ) { //如果文件缓存过
                            val mediaWebFilePath = MediaCacheUtils.getMediaCachePath(
                                context,
                                mediaName
                            )
                            ToolsLogger.debug("给web的image文件已存在：$mediaWebFilePath")
                            inputStream = FileInputStream(mediaWebFilePath)
                        } else if (tempWeb.endsWith(".svg", true)) {
                            return null
                        } else {
                            // The returned string is opened as a local file path; null means the
                            // download failed.
                            val reqUrl: String? =
                                MediaDownloader.getInstance().downloadFile(
                                    context,
                                    request.toString()
                                )
                            if (reqUrl == null) {//如果文件下载失败，则不再处理，让web自己去加载
                                ToolsLogger.error("下载文件异常，让web自己去处理：$tempWeb")
                                return null
                            }
                            ToolsLogger.info("下载完给web的image文件路径：$reqUrl")
                            inputStream = FileInputStream(reqUrl)

                        }

                    }

                    else -> {
                        ToolsLogger.debug("老方式加载")
                        // Any other type reads the URI path directly as a local file.
                        inputStream = FileInputStream(webFilePath)
                        //走老方式
                    }
                }
            } catch (e: FileNotFoundException) { //无所谓 能替换的替换，替换不了的不处理
                e.printStackTrace()
                return null
            }
            // Always status 200 with reason "ok" and an empty encoding; the WebView reads the body
            // from the stream.
            return WebResourceResponse(realMimeType, "", 200, "ok", resHeaders, inputStream)
        }

        fun getAiKidsType(): String {
            return aiKidsType
        }

        fun getKnType(): String {
            return knType
        }

        fun getCacheKnMediaType(): String {
            return cacheKnMediaType
        }

        fun getCacheZipType(): String {
            return cacheZipType
        }

    }

    /**
     * 设置chromeClient和webViewClient
     */
    open fun setupClients() {
        // The chrome client is created per tool type and kept in chromeClient so getChromeClient
        // returns the instance the WebView uses.
        chromeClient = CppChromeClientFactory.create(context, getToolType())
        getCurrentWebView().webChromeClient = chromeClient
        getCurrentWebView().webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                ToolsLogger.verbose("webViewClient回调onPageFinished")
                // When a page finishes, the loading listeners are stopped and the load state is
                // refreshed, the same reset that loadUrl does.
                stopLoadingAndListener()
                refreshLoadState()
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                ToolsLogger.verbose("webViewClient收到onPageStarted消息,同时调用loadStart")
                loadStart()
            }

            //webview 加载出错
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // This overload fires for any failing resource, not only the main page; the error
                // code and description are read only on API 23 and later, where WebResourceError
                // provides them.
                val url = request?.url?.toString()
                checkReceiveUrlError(url)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    logError("onReceivedError1", error?.errorCode, error?.description)
                } else {
                    logError("onReceivedError1", null, null)
                }
            }

            //webview 加载出错
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Older overload, reached on API levels that do not deliver the request-based one;
                // it runs the same network check.
                super.onReceivedError(view, errorCode, description, failingUrl)
                checkReceiveUrlError(failingUrl)
                logError("onReceivedError2", errorCode, description)
            }

            /**
             * 判断异常情况是否是国际化站点导致的，如果是，不提示网络异常
             */
            private fun checkReceiveUrlError(url: String?) {
                ToolsLogger.verbose("webViewClient收到checkReceiveUrlError错误")
                // A load error is reported through onLoadError only when no network is available
                // and isInternalOverSea returns false; otherwise the error is just logged.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    if (!isInternalOverSea()) {
                        onLoadError(
                            IResult(
                                31611,
                                ToolsError("网络异常")
                            )
                        )
                    }
                }
            }

            private fun logError(funName: String, code: Int?, message: CharSequence?) {
                ToolsLogger.verbose("$funName:$code-:$message")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Fires for HTTP error statuses; with a working network the error is only logged.
                super.onReceivedHttpError(view, request, errorResponse)
                val url = request?.url?.toString()
                checkReceiveUrlError(url)
                logError(
                    "onReceivedHttpError",
                    errorResponse?.statusCode,
                    errorResponse?.reasonPhrase
                )
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling means an SSL error always stops that load; it never proceeds.
                handler?.cancel()
                logError("onReceivedSslError", null, null)
            }

            override fun shouldInterceptRequest(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?
            ): WebResourceResponse? {
                // The first matching rule wins: offline package, file scheme, KN resource, AI kids
                // resource, zip cache, KN media cache, then the custom callback; a null from super
                // lets the WebView load normally.
                var request = webResourceRequest?.url
                val requestStr = request?.path
                if (request?.toString()?.startsWith("https://toolkit.example") == true && requestStr != null) { //是离线包拦截，直接处理
                    // The path holds no scheme, so indexOf normally returns -1 and substring(0)
                    // keeps the whole path.
                    val startIndex = requestStr.indexOf("https://toolkit.example")
                    val realWebFileName = requestStr.substring(
                        startIndex + 1,
                        requestStr.length
                    )
                    return buildResponse(Uri.parse(realWebFileName))
                } else if (request != null && request.scheme?.startsWith("file") == true) {
                    // For file URLs the path is read directly as a local file by the inner
                    // buildResponse.
                    return buildResponse(Uri.parse(request.path))
                } else if (InterceptUrlMatcher.isKnResource(
                        getToolType(),
                        request?.toString()
                    )
                ) { //KN资源文件拦截
                    // Rebuilding the Uri from the path alone drops scheme, host and query, so the
                    // companion buildResponse works on a bare path.
                    request = Uri.parse(request?.path ?: requestStr)
                    return CppWebViewConfig.buildResponse(context, request, CppWebViewConfig.getKnType())
                } else if (InterceptUrlMatcher.isAiKidsResource(
                        request?.toString()
                    )
                ) {//AI拦截
                    request = Uri.parse(request?.path ?: requestStr)
                    return CppWebViewConfig.buildResponse(
                        context,
                        request,
                        CppWebViewConfig.getAiKidsType()
                    )
                } else if (InterceptUrlMatcher.isCacheZipResource(
                        getToolType(),
                        request?.toString()
                    )
                ) { //zip缓存拦截
                    request = Uri.parse(request?.path ?: requestStr)
                    return CppWebViewConfig.buildResponse(
                        context,
                        request,
                        CppWebViewConfig.getCacheZipType()
                    )
                } else if (InterceptUrlMatcher.isCacheKnMediaResource(
                        getToolType(),
                        request?.toString()
                    )
                ) { //KN媒体缓存拦截
                    // The full URI is passed unchanged because the media branch needs the whole
                    // URL to name and download the file.
                    return CppWebViewConfig.buildResponse(
                        context,
                        request,
                        CppWebViewConfig.getCacheKnMediaType()
                    )
                } else if (interceptCallback != null) { //拦截webview返回自定义的流
                    // The original WebResourceRequest is passed on, so the callback sees the
                    // headers and method as well.
                    val response = interceptCallback?.shouldInterceptRequest(webView, webResourceRequest)
                    if (response != null) {
                        return response
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest)
            }


            override fun shouldInterceptRequest(
                webView: WebView?,
                requestStr: String?
            ): WebResourceResponse? {
                // String overload, used where the WebView delivers only the URL; it keeps the same
                // order of rules but has no custom callback step.
                var request: Uri? = Uri.parse(requestStr)
                if (requestStr?.startsWith("https://toolkit.example") == true) { //是离线包拦截，直接处理
                    val startIndex = request?.path?.indexOf("https://toolkit.example") ?: -1
                    val realWebFileName = request?.path?.substring(startIndex + 1)
                    return buildResponse(Uri.parse(realWebFileName))
                } else if (request != null && request.scheme?.startsWith("file") == true) {
                    return buildResponse(Uri.parse(request.path))
                } else if (InterceptUrlMatcher.isKnResource(
                        getToolType(),
                        request?.toString()
                    )
                ) { //KN资源文件拦截
                    request = Uri.parse(request?.path)
                    return CppWebViewConfig.buildResponse(context, request, CppWebViewConfig.getKnType())
                } else if (InterceptUrlMatcher.isAiKidsResource(
                        request?.toString()
                    )
                ) {//AI拦截
                    request = Uri.parse(request?.path)
                    return CppWebViewConfig.buildResponse(
                        context,
                        request,
                        CppWebViewConfig.getAiKidsType()
                    )
                } else if (InterceptUrlMatcher.isCacheZipResource(
                        getToolType(),
                        request?.toString()
                    )
                ) { //zip缓存拦截
                    request = Uri.parse(request?.path)
                    return CppWebViewConfig.buildResponse(
                        context,
                        request,
                        CppWebViewConfig.getCacheZipType()
                    )
                } else if (InterceptUrlMatcher.isCacheKnMediaResource(
                        getToolType(),
                        request?.toString()
                    )
                ) { //KN媒体缓存拦截
                    return CppWebViewConfig.buildResponse(
                        context,
                        request,
                        CppWebViewConfig.getCacheKnMediaType()
                    )
                } else {
                    // No rule matched, so the default behaviour applies.
                    return super.shouldInterceptRequest(webView, requestStr)
                }

            }

            /**
             * webview渲染进程异常时，重建webview并重新添加、加载
             */
            override fun onRenderProcessGone(
                view: WebView,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                Log.d(this@CppWebViewConfig.TAG, "onRenderProcessGone")
                // Only a crash of the current WebView is handled; returning true tells the system
                // the app dealt with it, while the default response for any other view does not.
                if (view == getCurrentWebView()) {
                    // 获取原 Webview 的布局参数
                    val layoutParams = getCurrentWebView().layoutParams
                    // 解绑原 Webview
                    tearDownWebView()
                    // 创建新的 Webview 实例
                    val newWebView = createWebView()
                    // 设置新的 Webview 布局参数
                    newWebView.layoutParams = layoutParams
                    // Must be assigned before initConfig, which configures whatever
                    // getCurrentWebView returns.
                    currentWebView = newWebView
                    // 重新初始化配置
                    initConfig()
                    // 将新的 Webview 添加到当前布局中
                    this@CppWebViewConfig.addView(getCurrentWebView())
                    // With a listener set, only the listener runs; otherwise the last URL is
                    // reloaded, or an empty string if none was recorded.
                    renderGoneListener?.let {
                        renderGoneListener?.invoke()
                    } ?: run {
                        this@CppWebViewConfig.loadUrl(getLastUrl() ?: "")
                    }
                    // Receives the dead view, not the new one.
                    onWebRenderGone(view, detail)
                    return true
                }
                return super.onRenderProcessGone(view, detail)
            }

            /**
             * 直接拦截资源文件替换成本地资源文件
             */
            @SuppressLint("ObsoleteSdkInt")
            fun buildResponse(request: Uri?): WebResourceResponse? {
                // Unlike the companion version there is no type routing: the URI path is always
                // read as a local file, with the same MIME choice and CORS headers, and a missing
                // file returns null.
                var inputStream: InputStream? = null
                try {
                    val mimeType = if (request?.path?.endsWith(".js") == true) {
                        "text/javascript"
                    } else if (request?.path?.endsWith(".wasm") == true) {
                        "application/wasm"
                    } else {
                        MimeTypeUtils.getMimeType("$request")
                    }
                    val webFilePath = request?.path ?: ""
                    val realMimeType =
                        if (TextUtils.isEmpty(mimeType)) "application/octet-stream" else mimeType
                    val resHeaders = HashMap<String, String>()
                    resHeaders["Access-Control-Allow-Origin"] = "*"
                    resHeaders["Access-Control-Allow-Headers"] = "Content-Type"
                    inputStream = FileInputStream(webFilePath)

                    return WebResourceResponse(
                        realMimeType,
                        "",
                        200,
                        "ok",
                        resHeaders,
                        inputStream
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                return null
            }
        }
    }
}
