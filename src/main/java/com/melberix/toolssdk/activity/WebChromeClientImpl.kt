package com.melberix.toolssdk.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.melberix.toolssdk.databinding.ToolsdkActivityWebBinding

/**
 * Shows the page's load progress on the web screen's bar and hint.
 */
class WebChromeClientImpl(private val binding: ToolsdkActivityWebBinding) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        binding.loadingProgress.progress = newProgress
        binding.loadingHint.text = "$newProgress%"
    }
}
