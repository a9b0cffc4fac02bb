package cn.melberix.nctcontest.web.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection

/**
 * Answers a tool page's requests from the tools SDK's local web cache
 * (cacheDir/tools_sdk/web_cache/<path>) when a copy is there; other requests go to the network.
 */
object ResourceInterceptor {
    fun intercept(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val cacheDir = view?.context?.cacheDir ?: return null
        val path = request?.url?.path ?: return null
        val root = File(cacheDir, "tools_sdk/web_cache")
        val file = File(root, if (path.endsWith("/")) path + "index.html" else path)
        if (!file.isFile || !file.canonicalPath.startsWith(root.canonicalPath + File.separator)) return null
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        return WebResourceResponse(type, "utf-8", FileInputStream(file))
    }
}
