package cn.melberix.nctcontest.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.utils.AppUpdateManager
import cn.melberix.nctcontest.utils.ClickUtils
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 如果 Url 有 needlogin=true 且未登录，那么就需要跳转到登录
 * 提供统一路由跳转能力：
 * - 检查 Scheme 和 Host 是否合法
 * - 处理解码、登录拦截、安全锁等逻辑
 * - 分发不同的跳转业务
 */
object Router {


    /**
     * Set only after a URI passes checkScheme, and compared by path to suppress repeated routing.
     */
    private var lastUri: Uri? = null

    /**
     * Both /browser and /video go to a BrowserRouteHandler; any other path is reported as an error
     * in dispatchByPath.
     */
    private val routeTable: Map<String, RouteHandler> = mapOf(
        "/login" to LoginRouteHandler(),
        "/browser" to BrowserRouteHandler(),
        "/video" to BrowserRouteHandler()
    )

    val routes: Map<String, RouteHandler>
        get() = Router.routeTable

    fun isForceLogin(uri: Uri): Boolean {
        return uri.getBooleanQueryParameter("forcelogin", false)
    }

    /**
     * Android's boolean query parsing treats only "false" or "0" as false, so ?needlogin=1 or
     * ?forcelogin=yes both make login required.
     */
    fun isLoginRequired(uri: Uri): Boolean {
        val needLogin = uri.getBooleanQueryParameter("needlogin", false)
        return needLogin || isForceLogin(uri)
    }

    /**
     * 检查跳转前的 Scheme 和 Host 是否符合规范
     */
    private fun checkScheme(context: Context?, uri: Uri, type: String?): Boolean {
        return if ("melberix" == uri.scheme) {
            if ("rocket" == uri.host) {
                true
            } else {
                LogUtil.logDebug("Router", "HOST参数错误")
                Router.reportRouteError(context, "路由HOST参数错误:" + type)
                false
            }
        } else {
            LogUtil.logDebug("Router", "PROTOCOL参数错误")
            Router.reportRouteError(context, "路由PROTOCOL参数错误:" + type)
            false
        }
    }

    fun decodeUrl(url: String?): String? {
        return if (url == null) {
            null
        } else {
            URLDecoder.decode(url, "utf-8")
        }
    }

    /**
     * 跳转到登录路由
     */
    private fun dispatchToLogin(context: Context?, uri: Uri) {
        routeTable["/login"]?.handle(context, uri)
    }

    /**
     * 外部调用 openLogin 跳转到登录
     */
    fun openLogin(context: Context?, param: String? = "") {
        val uri = if (param.isNullOrEmpty()) {
            Uri.parse("melberix://rocket/login")
        } else {
            Uri.parse("melberix://rocket/login#$param")
        }
        dispatchToLogin(context, uri)
    }

    /**
     * 用于打开视频页面
     */
    fun openVideo(context: Context?, videoUrl: String?) {
        videoUrl?.let {
            try {
                val encodedUrl = URLEncoder.encode(it, "utf-8")
                routeString(
                    context,
                    "melberix://rocket/video?url=$encodedUrl"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 用于打开浏览器页面
     *
     * @param browserUrl 浏览器url
     * @param needShare 是否需要分享
     * @param fullScreen 是否全屏
     * @param title 界面标题
     */
    fun openBrowser(context: Context?, browserUrl: String?, needShare: Boolean = false, fullScreen: Boolean = false, title: String = "") {
        browserUrl?.let {
            try {
                val encodedUrl = URLEncoder.encode(it, "utf-8")
                routeString(
                    context,
                    "melberix://rocket/browser?url=$encodedUrl&share=${needShare}&fullscreen=${fullScreen}&title=${Uri.encode(title)}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 通过路由字符串路由
     */
    fun routeString(context: Context?, path: String?, callback: ((url: String) -> Unit)? = null) {
        if (path == null) {
            LogUtil.logDebug("Router", "router is null")
            return
        }
        route(context, Uri.parse(path), null, callback)
    }

    /**
     * 用于接收路由入口
     */
    fun route(context: Context?, uri: Uri?, type: String? = null, callback: ((url: String) -> Unit)? = null) {
        val previousUri = lastUri
        // 与上次路由路径相同且为快速点击时忽略
        if (previousUri != null && previousUri.path == uri?.path && ClickUtils.isFastClick(500)) {
            return
        }
        if (uri != null && checkScheme(context, uri, type)) {
            lastUri = uri
            val path = uri.path
            // For /video the url query value, or an empty string when absent, goes to the callback
            // before navigation.
            if ("/video" == path) {
                val videoUrl = uri.getQueryParameter("url") ?: ""
                callback?.invoke(videoUrl)
            }
            navigate(context, uri)
        }
    }

    /**
     * 路由跳转方法
     * 1. 校验上下文与 Path 是否有效
     * 2. 校验是否需要登录
     * 3. 根据 Path 跳转到对应页面
     */
    fun navigate(context: Context?, uri: Uri?, logOut: Boolean = false, callBack: ((Boolean) -> Unit)? = null) {
        val path = uri?.path
        // 拦截不正常的path
        if (uri == null || path == null) {
            callBack?.invoke(false)
            Router.reportRouteError(context, "Router传入的Path参数为空")
            return
        }
        if (context == null) {
            callBack?.invoke(false)
            Router.reportRouteError(context, "传参有误,上下文为空")
            return
        }
        // 如果有 安全锁参数
        if (uri.getBooleanQueryParameter("safetylock", false)) {
            // 需要登录且未登录时跳转登录
            if (isLoginRequired(uri) && !AccountManager.isLoggedIn() && !logOut) {
                dispatchToLogin(context, uri)
            } else {
                dispatchByPath(context, uri, path)
                callBack?.invoke(true)
            }
        } else {
            // 需要登录且未登录时跳转登录
            if (isLoginRequired(uri) && !AccountManager.isLoggedIn() && !logOut) {
                dispatchToLogin(context, uri)
            } else {
                callBack?.invoke(true)
                dispatchByPath(context, uri, path)
            }
        }
    }

    /**
     * 根据 path 分发 跳转
     */
    private fun dispatchByPath(context: Context, uri: Uri, path: String) {
        // Unknown paths are reported and, when the context is an Activity, trigger an update check
        // that receives it as a WeakReference.
        val handler = routes[path]
        if (handler == null) {
            Router.reportRouteError(context, "Router传入的Path错误 path = $path")
            if (context is Activity) {
                AppUpdateManager.instance.checkUpdate(WeakReference(context))
            }
        } else {
            handler.handle(context, uri)
        }
    }

    fun reportRouteError(context: Context?, message: String) {
    }
}
