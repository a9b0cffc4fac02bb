/*
 * Exposes methods that page JavaScript can call through the WebView bridge. Bridge calls arrive
 * off the main thread, so each annotated method posts its work to jsImp.act's UI thread before
 * touching the host. Methods that carry data expect msg to be a JSON object string with one fixed
 * key (msg, url or router). Parse errors and missing keys are printed and passed to
 * Router.reportRouteError rather than thrown. If jsImp or its act is null, a bridge call does
 * nothing.
 */
package cn.melberix.nctcontest.web

import android.webkit.JavascriptInterface
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.ToastHelper
import org.json.JSONObject

/**
 * Javascript接口
 */
class GeneralJS(var jsImp: WebViewHost?, var webUrl: String?) {
    val TAG = "GeneralJS"

    /**
     * 显示原生loading
     */
    @JavascriptInterface
    fun showNativeLoading(msg: Any?) {
        // The msg argument is ignored here and in the other loading and screen-mode calls.
        jsImp?.act?.runOnUiThread { jsImp?.showLoading() }
    }

    /**
     * 隐藏原生loading
     */
    @JavascriptInterface
    fun hideNativeLoading(msg: Any?) {
        jsImp?.act?.runOnUiThread { jsImp?.hideLoading() }
    }

    /**
     * 弹出原生toast提示
     */
    @JavascriptInterface
    fun showNativeToast(msg: Any?) {
        jsImp?.act?.runOnUiThread(Runnable {
            try {
                // A null msg becomes the text "null", which JSONObject rejects, so it goes to the
                // catch below; {"msg":"Saved"} shows the toast "Saved".
                val json = JSONObject(msg.toString())
                val tips = json.getString("msg")
                ToastHelper.showToastText(tips)
            } catch (e: Exception) {
                e.printStackTrace()
                Router.reportRouteError(jsImp?.act, e.localizedMessage)
            }
        })
    }

    /**
     * Expects {"url": ...}; the url string is passed to Router.openVideo unchanged.
     */
    @JavascriptInterface
    fun openNativeVideoPlayer(msg: Any?) {
        jsImp?.act?.runOnUiThread {
            try {
                val json = JSONObject(msg.toString())
                val url = json.getString("url")
                Router.openVideo(jsImp?.act, url)
            } catch (e: Exception) {
                e.printStackTrace()
                Router.reportRouteError(jsImp?.act, e.localizedMessage)
            }
        }
    }

    /**
     * 隐藏状态栏 网页端调
     */
    @JavascriptInterface
    fun fullscreenMode(msg: Any?) {
        jsImp?.act?.runOnUiThread { jsImp?.fullScreen() }
    }

    /**
     * 强制横屏  网页端调
     */
    @JavascriptInterface
    fun forceLandscapeScreen(msg: Any?) {
        jsImp?.act?.runOnUiThread { jsImp?.forceLandscapeScreen(); }
    }

    /**
     * 强制竖屏 网页端调
     */
    @JavascriptInterface
    fun forcePortraitScreen(msg: Any?) {
        jsImp?.act?.runOnUiThread {
            jsImp?.forcePortraitScreen()
        }
    }


    /**
     * Has no annotation, so page scripts cannot call it, and it runs on the caller's thread
     * instead of posting to the UI thread.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            jsImp?.showLoading()
        } else {
            jsImp?.hideLoading()
        }
    }

    /**
     * Expects {"router": ...}; the string is handed to Router.routeString as is.
     */
    @JavascriptInterface
    fun routerNavigateTo(msg: Any?) {
        jsImp?.act?.runOnUiThread(Runnable {
            try {
                val json = JSONObject(msg.toString())
                val router = json.getString("router")
                Router.routeString(jsImp?.act, router)
            } catch (e: Exception) {
                e.printStackTrace()
                Router.reportRouteError(jsImp?.act, e.localizedMessage)
            }
        })
    }
}
