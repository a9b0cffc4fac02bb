/*
 * Sets up a web view to run scripts, keep DOM storage and read local files. It draws on a
 * transparent background and keeps link loads inside the view.
 */
package com.melberix.creativecenter.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Settings of the web views that show the editor's local help pages.
 */
public class WebViewHelper {
    @SuppressLint("SetJavaScriptEnabled")
    public static void setup(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A transparent background lets the activity's background show through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // With any WebViewClient set, links open in this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }
}
