package cn.melberix.nctcontest.web

import com.tencent.smtt.sdk.WebView

/**
 * Keeps script links out of the page's navigation: a page load of a .js file is swallowed (and its
 * repeat, e.g. after a redirect), and a javascript: link runs in the page instead of leaving it.
 */
class JsInterceptor {
    companion object {
        private const val SCHEME = "javascript:"

        fun isJsUrl(url: String): Boolean = android.net.Uri.parse(url).path?.endsWith(".js") == true
    }

    private var url: String? = null
    private var result = false

    /** Remembers the script link; true keeps the web view from loading it. */
    fun handleUrl(url: String): Boolean {
        this.url = url
        result = true
        return result
    }

    fun matches(url: String): Boolean = url == this.url

    fun consumeResult(): Boolean {
        val consumed = result
        url = null
        result = false
        return consumed
    }

    fun canHandle(url: String): Boolean = url.startsWith(SCHEME)

    /** Runs the link's script in the page that is shown. */
    fun handle(view: WebView?, url: String) {
        view?.loadUrl(url)
    }
}
