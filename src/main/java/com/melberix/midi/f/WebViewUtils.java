/*
 * Applies one fixed WebView configuration: JavaScript, DOM storage, database storage and app cache
 * on, zoom off, text zoom at 100%, and file access on but cross-access from file URLs off. It also
 * installs a plain Chrome client and a plain view client. Nothing is changed when the activity is
 * null or finishing.
 */
package com.melberix.midi.f;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView工具类
 */
public class WebViewUtils {

    /**
     * 初始化web view
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Activity mActivity, WebView webView) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        WebSettings webSettings = webView.getSettings();

        // User-Agent
        String userAgent = webSettings.getUserAgentString();
        // The marker is appended with no separator, so it runs straight on from the default
        // user-agent text.
        userAgent += "app/melberix";
        webSettings.setUserAgentString(userAgent);
        // The strict comparison applies this only from API 22, leaving API 21 devices at their
        // default mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSavePassword(false);

        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        // 支持缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the directory under the app's private storage if it does not exist yet.
        webSettings.setDatabasePath(mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(mActivity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 禁用缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        // 支持内容自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        // 支持js对话框
        webView.setWebChromeClient(new WebChromeClient());
        // Setting any WebViewClient makes links load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

}
