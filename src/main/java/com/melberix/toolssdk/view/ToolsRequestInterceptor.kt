package com.melberix.toolssdk.view

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Lets the host answer a tool page's resource requests; null lets the web view load it.
 */
interface ToolsRequestInterceptor {
    fun shouldInterceptRequest(view: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse?
}
