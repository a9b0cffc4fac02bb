/*
 * Exposes `getHtml` to page script, ignoring its argument and forwarding to `HtmlSource`.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.webkit.JavascriptInterface

class AnswerAnalysisWebViewJs(var jsImp: HtmlSource) {

    @JavascriptInterface
    fun getHtml(data: Any?): String {
        return jsImp.getHtml()
    }
}
