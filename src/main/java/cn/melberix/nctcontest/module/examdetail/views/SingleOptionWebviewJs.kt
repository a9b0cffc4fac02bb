/*
 * Receives page-script calls through methods marked @JavascriptInterface and passes each one to a
 * JsBridgeCallback as a string.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.webkit.JavascriptInterface

class SingleOptionWebviewJs(var jsImp: JsBridgeCallback) {
    val TAG: String = "SingleOptionWebviewJs"

    @JavascriptInterface
    fun videoPlay(value: Any?) {
        jsImp.videoPlay(value.toString())
    }

    @JavascriptInterface
    fun audioCallback(value: Any?) {
        // A null argument arrives as the text "null", so audioCallback sees a non-empty path
        // instead of a pause request.
        jsImp.audioCallback(value.toString())
    }

    @JavascriptInterface
    fun imgPreview(value: Any?) {
        jsImp.imgPreview(value.toString())
    }

    @JavascriptInterface
    fun checkedCallback(value: Any?) {
        jsImp.checkedCallback(value.toString())
    }

    @JavascriptInterface
    fun getData(value: Any?): String {
        return jsImp.getData()
    }
}
