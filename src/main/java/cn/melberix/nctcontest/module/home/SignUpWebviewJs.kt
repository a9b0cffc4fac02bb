/*
 * Exposes two methods to WebView JavaScript through @JavascriptInterface and forwards each call to
 * the current SignUpJsCallback. setJsImp can replace that callback. The obj argument of each
 * exposed method is ignored.
 */
package cn.melberix.nctcontest.module.home

import android.webkit.JavascriptInterface

class SignUpWebviewJs(private var jsImp : SignUpJsCallback) {
    private val TAG = "SignUpWebviewJs"

    /**
     * Page JavaScript can call this. The call ends in toLogin on whichever callback is set at that
     * moment.
     */
    @JavascriptInterface
    fun closeWeb(obj:Any?) {
        //JS调用原生方法
        jsImp.toLogin()
    }

    /**
     * The returned value is whatever the callback supplies, so null is passed back to the page as
     * it is.
     */
    @JavascriptInterface
    fun getToken(obj:Any?): String? {
        return jsImp.getToken()
    }

    fun getJsImp(): SignUpJsCallback {
        return jsImp
    }

    fun setJsImp(jsImp: SignUpJsCallback) {
        this.jsImp = jsImp
    }

    fun getTAG(): String {
        return TAG
    }
}
