/*
 * Shows a single URL in a WebView with a loading indicator, a back button and a reload button.
 * start puts the URL under EXTRA_URL. onCreate turns on JavaScript, DOM storage, database and
 * file/content access, then installs WebChromeClientImpl and a WebViewClient that switches the
 * indicator and hands links that do not start with http to other apps. Each load calls both
 * loadUrl and JSHookAop.loadUrl with the same view and URL.
 */
package com.melberix.toolssdk.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.melberix.toolssdk.databinding.ToolsdkActivityWebBinding
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class WebActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "url"

        fun start(context: Context?, url: String) {
            // A null context makes start do nothing.
            if (context == null) return
            val intent = Intent(context, WebActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ToolsdkActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.settings.apply {
            allowContentAccess = true
            allowFileAccess = true
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        binding.webView.webChromeClient = WebChromeClientImpl(binding)

        binding.webView.webViewClient = object : WebViewClient() {
            // The progress view and hint are hidden together here and shown together on page
            // start, so they always change as a pair.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.loadingProgress.visibility = View.GONE
                binding.loadingHint.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loadingProgress.visibility = View.VISIBLE
                binding.loadingHint.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                /**
                 * 除了http和https开头的链接使用WebView加载url之外，
                 * 其余protocol都用系统方式打开
                 */
                val handleUrl = url?.lowercase()?.startsWith("http") == true
                return if (handleUrl) {
                    // Returning the parent's result lets the WebView load the link itself.
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // The view intent is started with FLAG_ACTIVITY_NEW_TASK. Any failure,
                        // such as no app accepting the URI, is printed, and true is still
                        // returned, so the WebView never loads that link.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
            }
        }

        // Without a URL extra, nothing is loaded and the reload button does nothing.
        val url = intent.getStringExtra(EXTRA_URL)
        url?.let {
            binding.webView.apply {
                loadUrl(it)
                JSHookAop.loadUrl(this, it)
            }
        }

        binding.backButton.setOnClickListener {
            finish()
        }
        binding.reloadButton.setOnClickListener {
            url?.let {
                // The indicators are shown at once on reload rather than waiting for
                // onPageStarted.
                binding.loadingProgress.visibility = View.VISIBLE
                binding.loadingHint.visibility = View.VISIBLE
                binding.webView.apply {
                    loadUrl(it)
                    JSHookAop.loadUrl(this, it)
                }
            }
        }
    }
}
