/*
 * Tracks whether the current main-frame load got going without error, and reports that to a
 * PageFinishedListener when loading ends. It also puts an authorization cookie on every
 * intercepted request and decides where navigations go. PDF links and non-http schemes are sent to
 * external apps or to a JsInterceptor. URLs that JsInterceptor recognizes create a one-shot
 * interceptor, which the next http(s) navigation either consumes or discards. onPageStarted sets
 * pageStarted, and main-frame errors clear it, so onPageFinished can tell a clean load from a
 * failed one.
 */
package cn.melberix.nctcontest.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import cn.melberix.nctcontest.common.ui.GeneralWebPage
import cn.melberix.nctcontest.componentbase.log.LogUtil.logDebug
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

open class CustomWebViewClient(
    listener: PageFinishedListener?
) : WebViewClient() {
    /**
     * The value comes from the constructor and is only ever cleared, by clearListener; once it is
     * null, onPageFinished reports go nowhere.
     */
    var listener: PageFinishedListener? = listener
        private set
    /**
     * Set to true on each onPageStarted and cleared only by a main-frame error. Its value at
     * finish time is what the listener sees as a successful start.
     */
    var pageStarted = false
        private set
    private val tag = "DsbrigeViewV2"
    private val headers = mapOf("Referer" to "https://app.learning-site.example")
    /**
     * Holds the JsInterceptor created for a JS URL until the next http(s) navigation either
     * consumes it or drops it. It is public, so callers can also set it.
     */
    var interceptor: JsInterceptor? = null

    companion object CookieHelper {
        /**
         * A null token returns before the cookie store is touched. Otherwise the cookie is stored
         * against the request URL with a leading-dot Domain attribute, which makes it apply to
         * that domain's subdomains as well.
         */
        fun setAuthCookie(url: String, authCookie: String?) {
            val authCookieStr = if (authCookie != null) {
                "authorization=$authCookie;Domain=.exam-portal.example;Path = /"
            } else {
                return
            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setCookie(url, authCookieStr)
        }
    }

    open fun clearListener() {
        listener = null
    }

    override fun onLoadResource(p0: WebView?, p1: String?) {
        super.onLoadResource(p0, p1)
        logDebug(tag, "onLoadResource  ")
    }

    override fun onPageFinished(p0: WebView?, p1: String?) {
        super.onPageFinished(p0, p1)
        logDebug(tag, "url = $p1 ]] onPageFinished  ")
        p0?.let {
            // Progress 100 means the engine treats loading as complete, so the listener gets the
            // real pageStarted flag. An earlier finish, for example at progress 80, is always
            // reported with false.
            if (it.progress == 100) {
                listener?.onPageFinished(it.progress, pageStarted)
            } else {
                listener?.onPageFinished(it.progress, false)
            }
        }
    }

    override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
        super.onPageStarted(p0, p1, p2)
        logDebug(tag, "url = ${p0?.url} ]] onPageStarted  ")
        pageStarted = true
    }

    override fun onReceivedError(p0: WebView?, p1: Int, p2: String?, p3: String?) {
        super.onReceivedError(p0, p1, p2, p3)
        // On API 23 and above, clearing pageStarted is left to the request-based overload below,
        // which can check isForMainFrame. On older versions, any error reported here clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        pageStarted = false
        logDebug(tag, "url = ${p0?.url} p2 = $p2  p3 = $p3")
    }

    override fun onReceivedHttpError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceResponse?) {
        super.onReceivedHttpError(p0, p1, p2)
        logDebug(tag, "onReceivedHttpError  ")
    }

    override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler, error: SslError?) {
        // Every certificate error cancels the request; no path in this client calls proceed.
        sslErrorHandler.cancel()
    }

    override fun shouldInterceptRequest(p0: WebView?, p1: WebResourceRequest?): WebResourceResponse? {
        p1?.let {
            val url = it.url.toString()
            // Re-applies the cookie with the current token for every request URL, subresources
            // included. Returning super means the response itself is never replaced here.
            CookieHelper.setAuthCookie(url, GeneralWebPage.getToken())
        }
        return super.shouldInterceptRequest(p0, p1)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, interceptUrl: String?): Boolean {
        // Returning true stops the WebView from loading the URL itself, so a null or unparseable
        // URL is simply dropped.
        if (interceptUrl == null) return true

        // The parsed value is used only as a validity check; if Uri.parse throws, the catch yields
        // null and the elvis operator returns true.
        val uri = try {
            Uri.parse(interceptUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return true

        // pdf 链接交给外部应用打开
        if (interceptUrl.contains(".pdf")) {
            // The match is a substring test that runs before the scheme checks, so a query such as
            // "?f=a.pdf" also goes external. If no app can open the URL, the failure is only
            // logged, and the URL still is not loaded.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(interceptUrl))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                view?.context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        // 处理特殊URL scheme
        if (!(interceptUrl.startsWith("http://") || interceptUrl.startsWith("https://"))) {
            // For a non-http scheme, any pending interceptor gets the first chance to handle it;
            // otherwise an ACTION_VIEW intent is tried. In every case true is returned, so the
            // WebView never loads such schemes.
            interceptor?.also {
                if (it.canHandle(interceptUrl)) {
                    it.handle(view, interceptUrl)
                    return true
                }
            }

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(interceptUrl))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                view?.context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // 交给 JsInterceptor 处理的链接
        if (JsInterceptor.isJsUrl(interceptUrl)) {
            // Any older interceptor is replaced, and the new one's handleUrl result alone decides
            // whether the WebView loads this URL.
            interceptor = JsInterceptor()
            return interceptor!!.handleUrl(interceptUrl)
        }
        // A pending interceptor is used at most once. If it matches, its stored result decides the
        // override; either way it is cleared, so later navigations fall through to super.
        interceptor?.also {
            if (it.matches(interceptUrl)) {
                val result = it.consumeResult()
                interceptor = null
                return result
            } else {
                interceptor = null
            }
        }
        return super.shouldOverrideUrlLoading(view, interceptUrl)
    }

    override fun onReceivedError(webView: WebView?, resourceRequest: WebResourceRequest?, e: WebResourceError?) {
        super.onReceivedError(webView, resourceRequest, e)
        // Failures of images, scripts and other subresources leave pageStarted alone; only a
        // main-frame error makes the next onPageFinished report false.
        if (resourceRequest?.isForMainFrame == true) {
            pageStarted = false
        }
        logDebug(tag, "url = ${webView?.url} p2 = ${e?.description} ")
    }
}
