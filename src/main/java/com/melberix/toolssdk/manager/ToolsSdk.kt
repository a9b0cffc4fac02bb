/*
 * Serves as the single entry point the host app drives to open the tools web page and relay its
 * events. The host calls init first, then configure to store the token and tool data, then
 * setWebView. After that, loadUrl builds the page address from the stored data and loads it into
 * the attached view. As the WebViewCallback, it forwards each web view event to the host listener
 * and also reports it with a summary of the current state. All state lives in this object's
 * fields, so calls that need the web view or reporter do nothing until those are set.
 */
package com.melberix.toolssdk.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import cn.melberix.nctcontest.BuildConfig
import com.melberix.toolssdk.audio.AudioRecorder
import com.melberix.toolssdk.imageloader.GlobalConfig
import com.melberix.toolssdk.image_selector.common.ImageLoader
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.permission.ImagePicker
import com.melberix.toolssdk.permission.PermissionInterceptor
import com.melberix.toolssdk.view.ToolsWebView
import com.melberix.toolssdk.view.WebViewCallback
import java.lang.ref.WeakReference
import java.util.Locale

object ToolsSdk : WebViewCallback {
    /**
     * Lets Java callers reach the object through a static getter. The JVM name keeps it from
     * clashing with getInstance below.
     */
    @JvmStatic
    @get:JvmName("instanceRef")
    val instance: ToolsSdk get() = this

    @JvmStatic
    fun getInstance(): ToolsSdk = this

    /**
     * Held weakly so the SDK object does not keep the host's context alive. getBaseUrl checks that
     * it is still there before using local files.
     */
    var contextRef: WeakReference<Context?>? = null
        private set
    var mainHandler: Handler? = null
        private set
    private var webView: ToolsWebView? = null

    var userData: UserData? = null
        private set

    private var toolsData: ToolsData? = null

    private var listener: WebViewCallback? = null
    private var errorReporter: ErrorReporter? = null

    var url: String? = null
        private set
    /**
     * Read by ErrorReporter before each send; only this object can change it.
     */
    var isReportDisabled = false
        private set
    /**
     * When this is null, buildUrl adds no language parameter.
     */
    private var locale: Locale? = null
    private var isInternational = false
    var requestCode = 1001
        private set

    // 当前环境模式
    private var envMode = CMTEnvMode.TEST
    /**
     * A Glide-backed image loader, which init installs into the image selector's global config.
     */
    private object GlideImageLoader : ImageLoader {
        override fun displayImage(ctx: Context, url: String, imageView: ImageView) {
            Glide.with(ctx).load(url).into(imageView)
        }
    }

    fun getContextRefValue(): WeakReference<Context?>? {
        return contextRef
    }

    /**
     * Summarizes the user, tool data, last URL, local cache flag and international flag. Every
     * report this object sends has this summary appended.
     */
    private fun buildDebugInfo(): String {
        return "$userData, $toolsData, url: $url, userLocalCache: ${WebLocalResourceManager.isEnabled()}, isInternational: $isInternational"

    }

    private fun getBaseUrl(isIntl: Boolean): String {
        val ctx = contextRef?.get()

        // A local bundle takes priority over the server. When the context is still alive and local
        // resources are enabled, the file path of the international or standard bundle is
        // returned.
        if (ctx != null && WebLocalResourceManager.isEnabled()) {
            return "file://" + WebLocalResourceManager.getIndexPath(
                ctx,
                if (isIntl) WebLocalType.INTL_ROKI else WebLocalType.ROKI
            )
        }

        // The international host ignores envMode; every environment's page comes from the server setting.
        if (isIntl) return BuildConfig.SERVER_URL + "/intl-tools-entry/"

        return BuildConfig.SERVER_URL + "/tools-entry/"
    }

    /**
     * Each callback forwards to the host listener first and then reports. With no listener set,
     * only the report is sent.
     */
    override fun onLoadFinished() {
        listener?.onLoadFinished()
        errorReporter?.sendInfo("作品加载完成", buildDebugInfo())

    }

    override fun onLoadStarted() {
        listener?.onLoadStarted()
        errorReporter?.sendInfo("webView开始加载", buildDebugInfo())

    }

    override fun onEvent(arg: ToolsEvent) {
        listener?.onEvent(arg)
        errorReporter?.sendInfo("event事件通知", "$arg, ${buildDebugInfo()}")
    }

    /**
     * Errors go through sendError, so the exception's stack trace is attached to the report.
     */
    override fun onError(toolsError: IResult<ToolsError>, e: Exception?) {
        listener?.onError(toolsError, e)
        errorReporter?.sendError("$toolsError, ${buildDebugInfo()}", e)
    }

    /**
     * These are alternate names for host code. onResult reports a result as an error with no
     * exception.
     */
    fun onPageStarted() = onLoadStarted()

    /** The host went to the background: a recording in progress is stopped. */
    fun onStop() = AudioRecorder.stopRecording()

    fun onHostStop() = onStop()

    fun onResult(result: IResult<ToolsError>) = onError(result, null)

    /**
     * Also updates the local resource manager, so URL building and local bundle lookup use the
     * same environment.
     */
    fun setEnvMode(envMode: CMTEnvMode) = apply { this.envMode = envMode; WebLocalResourceManager.envMode = envMode }

    fun requestTicket(
        token: String,
        uploadCallback: (String) -> Unit,
        qnUploadCallback: (errCode: Int, errMsg: String) -> Unit
    ) {
        // Does nothing when no web view or JS API is attached, and the callbacks then never run.
        webView?.applicationJsApi?.requestTicket(token, uploadCallback, qnUploadCallback)
    }

    fun requestLogin(
        force: Boolean,
        success: () -> Unit,
        fail: (errCode: Int, errMsg: String) -> Unit
    ) {
        webView?.applicationJsApi?.requestLogin(
            force,
            success,
            fail
        )
    }

    /**
     * Must run before anything that needs a context or reporter. Without it, reports are skipped
     * and getBaseUrl cannot use local files.
     */
    fun init(context: Context): ToolsSdk {
        contextRef = WeakReference<Context?>(context)
        errorReporter = ErrorReporter()
        GlobalConfig.getConfig().setImageLoader(GlideImageLoader)
        mainHandler = Handler(Looper.getMainLooper())
        return this
    }

    /**
     * Uses the token and tool data stored by configure, and the url argument becomes the fileUrl
     * query value. The built address and the intl flag are saved for debug reports before loading.
     */
    fun loadUrl(workId: String? = null, url: String? = null, isIntl: Boolean = false) {
        val url = buildUrl(
            toolsData?.toolType,
            userData?.token,
            toolsData?.appId,
            toolsData?.signature,
            workId,
            url,
            isIntl
        )
        this.isInternational = isIntl
        this.url = url
        webView?.loadUrl(url)
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        ImagePicker.onActivityResult(requestCode, resultCode, data)
    }

    fun reportError(toolsError: IResult<ToolsError>, e: Exception?) {
        errorReporter?.sendError("$toolsError, ${buildDebugInfo()}", e)
    }

    fun reportInfo(msg: String) {
        errorReporter?.sendInfo(msg, buildDebugInfo())
    }

    fun setPermissionRequestListener(permissionRequestListener: PermissionInterceptor) =
        apply { ImagePicker.setInterceptor(permissionRequestListener) }

    fun setWebViewListener(callback: WebViewCallback?) =
        apply { listener = callback }


    fun configure(
        toolType: String,
        token: String?,
        appId: String?,
        signature: String?
    ): ToolsSdk {
        // An appId without a signature throws a RuntimeException; a signature without an appId is
        // allowed.
        if (!TextUtils.isEmpty(appId) && TextUtils.isEmpty(signature)) {
            throw RuntimeException("appId存在时，signature不能为空")
        }

        // An existing UserData keeps its other fields and only gets the new token. A fresh one
        // starts with -1 and an empty string.
        if (userData == null) userData = UserData(token, -1L, "")
        else userData?.token = token
        toolsData = ToolsData(toolType, appId, signature)
        return this
    }

    fun setWebView(webView: ToolsWebView?) = apply { this.webView = webView }

    fun buildUrl(
        toolType: String?,
        token: String?,
        appId: String?,
        signature: String?,
        workId: String?,
        fileUrl: String?,
        isIntl: Boolean
    ): String {

        // A missing toolType falls back to EXAMPLE. Every other parameter is added only when it is
        // non-null and non-empty.
        val builder = Uri.Builder()
            .appendQueryParameter("toolType", toolType ?: "EXAMPLE")

        if (!token.isNullOrEmpty())
            builder.appendQueryParameter("token", token)
        if (!appId.isNullOrEmpty())
            builder.appendQueryParameter("appId", appId)
        if (!signature.isNullOrEmpty())
            builder.appendQueryParameter("signature", signature)
        if (!workId.isNullOrEmpty())
            builder.appendQueryParameter("workId", workId)
        if (!fileUrl.isNullOrEmpty())
            builder.appendQueryParameter("fileUrl", fileUrl)
        // A Chinese or China locale gives zh-CN, any other non-null locale gives en-US, and a null
        // locale adds no parameter.
        val languageMode = if (locale == Locale.CHINESE || locale == Locale.CHINA)
            LanguageMode.ZhCN else if (locale == null) null else LanguageMode.EnUS
        languageMode?.let { builder.appendQueryParameter("language", it.str) }
        // 用户本地缓存
        if (WebLocalResourceManager.isEnabled()) {
            // Added only with local resources enabled. The four named modes map to fixed strings,
            // and the numbered test modes use their lowercased name, for example TEST03 becomes
            // test03.
            builder.appendQueryParameter("api_env", when (envMode) {
                CMTEnvMode.DEV -> "development"
                CMTEnvMode.TEST -> "test"
                CMTEnvMode.STAGING -> "staging"
                CMTEnvMode.RELEASE -> "production"
                else -> envMode.name.lowercase()
            })
        }


        // The builder has no scheme or path, so it renders only the query. For example, the result
        // is SERVER_URL/tools-entry/?toolType=EXAMPLE&token=abc.
        return getBaseUrl(isIntl = isIntl) + builder.build()
    }
}

/** The host's name for the SDK entry point. */
typealias ToolsSdkManager = ToolsSdk
