/*
 * Extends the X5 WebChromeClient without changing how pages behave: the JavaScript alert, confirm
 * and prompt handlers and the title callback all return or forward the base class result
 * unchanged. The only added behavior is a debug log on every load-progress update, and the class
 * is open so screens can subclass it.
 */
package cn.melberix.nctcontest.web

import cn.melberix.nctcontest.componentbase.log.LogUtil.logDebug
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

open class CustomWebChromeClient : WebChromeClient() {
    override fun onJsAlert(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
        return super.onJsAlert(webView, url, message, jsResult)
    }

    override fun onJsConfirm(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
        return super.onJsConfirm(webView, url, message, jsResult)
    }

    override fun onJsPrompt(webView: WebView?, url: String?, message: String?, defaultValue: String?, jsPromptResult: JsPromptResult?): Boolean {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult)
    }

    override fun onProgressChanged(p0: WebView?, p1: Int) {
        super.onProgressChanged(p0, p1)
        // It is logged under the same tag that CustomWebViewClient uses, so progress lines and
        // page lifecycle lines appear together when that tag is filtered.
        logDebug("DsbrigeViewV2", "url = ${p0?.url} progress = $p1")
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        super.onReceivedTitle(webView, title)
    }
}
