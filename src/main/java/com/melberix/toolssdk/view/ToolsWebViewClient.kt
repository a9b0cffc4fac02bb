/*
 * Connects a ToolsWebView's page lifecycle to ToolsSdk and serves local files to the page. A page
 * start notifies the SDK, and a page finish posts the pending task on the view after its delay.
 * Load failures whose URL equals the SDK's current URL become a 7001 result. Both
 * shouldInterceptRequest overloads send prefixed or file-scheme requests to loadLocalResource.
 * That method streams the file with open CORS headers, or returns null so WebView loads the
 * request normally.
 */
package com.melberix.toolssdk.view

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.storage.MimeTypeUtils
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.HashMap

open class ToolsWebViewClient internal constructor(
    private val webView: ToolsWebView,
    private val pendingTask: Runnable
) : WebViewClient() {

    companion object {
        private const val LOCAL_PREFIX = "https://localfiles.example"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        with(webView) {
            // The task is posted again on every finished page, delayed by the view's
            // pageFinishedDelay.
            postDelayed(pendingTask, pageFinishedDelay)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        ToolsSdk.instance.onPageStarted()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // This overload skips the super call. The error is reported only when the request URL
        // matches the SDK's current URL.
        reportLoadError(request?.url?.toString())
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, response)
        reportLoadError(request?.url?.toString())
    }

    /**
     * SSL 证书校验失败时弹窗，由用户选择继续或取消
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The dialog is built on the inner dWebView's context. The androidx AlertDialog needs that
        // context to carry an AppCompat theme.
        val context = webView.dWebView.context
        val builder = AlertDialog.Builder(context)
        builder.setMessage("ssl certificate verification failed")
        builder.setPositiveButton("Continue") { _, _ -> handler?.proceed() }
        builder.setNegativeButton("Cancel") { _, _ -> handler?.cancel() }
        // Back is consumed on key-up and the handler is cancelled, so the dialog never closes
        // without answering the handler.
        builder.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                handler?.cancel()
                dialog.dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        builder.create().show()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val uri = request?.url
        val path = uri?.path
        return when {
            path?.startsWith(LOCAL_PREFIX) == true -> {
                val index = path.indexOf(LOCAL_PREFIX)
                // The remainder of the path is taken from index + 1 and parsed as the file URI.
                loadLocalResource(Uri.parse(path.substring(index + 1)))
            }
            uri?.scheme?.startsWith("file") == true -> { // 本地文件
                loadLocalResource(Uri.parse(uri.path))
            }
            else -> super.shouldInterceptRequest(view, request)
        }
    }

    fun loadLocalResource(uri: Uri?): WebResourceResponse? {
        try {
            // Paths ending in .js get text/javascript directly. Everything else is looked up by
            // MimeTypeUtils from the whole URI string.
            val mimeType = if (uri?.path?.endsWith(".js") == true) {
                "text/javascript"
            } else {
                MimeTypeUtils.getMimeType(uri.toString())
            }
            val path = uri?.path ?: ""
            // A null or empty MIME type falls through to null, which hands the request back to
            // WebView.
            if (!TextUtils.isEmpty(mimeType)) {
                val headers = HashMap<String, String>()
                headers["Access-Control-Allow-Origin"] = "*"
                headers["Access-Control-Allow-Headers"] = "Content-Type"
                // The stream is opened here, so a missing file, or an empty path, throws
                // FileNotFoundException. That exception is caught below, and the method returns
                // null.
                return WebResourceResponse(mimeType, "", 200, "ok", headers, FileInputStream(path))
            }
        } catch (ignore: FileNotFoundException) {
            ignore.printStackTrace()
        }
        return null
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        reportLoadError(failingUrl)
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        val uri = Uri.parse(url)
        return when {
            url?.startsWith(LOCAL_PREFIX) == true -> {
                // The path of a URL that starts with the prefix normally lacks the prefix. In that
                // case indexOf gives -1, and the substring starts at 0, keeping the whole path.
                val index = uri.path?.indexOf(LOCAL_PREFIX) ?: -1
                val local = Uri.parse(uri.path?.substring(index + 1))
                // Only files under the cache's CMTools folder, where the record and image bridges save, are served.
                val folder = File(webView.context.cacheDir, "CMTools").canonicalPath + File.separator
                // canonicalPath resolves ".." and symlinks before the check. The trailing
                // separator on folder stops a sibling such as CMTools2 from matching.
                if (File(local.path ?: "").canonicalPath.startsWith(folder)) loadLocalResource(local) else null
            }
            uri.scheme?.startsWith("file") == true -> { // 本地文件
                loadLocalResource(Uri.parse(uri.path))
            }
            else -> super.shouldInterceptRequest(view, url)
        }
    }

    private fun reportLoadError(url: String?) {
        // A failed subresource, whose URL differs from the SDK URL, is ignored. Only the page
        // itself produces the 7001 result with its ErrorMessages text.
        if (url != null && url == ToolsSdk.instance.url) {
            IResult(7001, ToolsError(ErrorMessages[7001])).also {
                ToolsSdk.instance.onResult(it)
            }
        }
    }
}
