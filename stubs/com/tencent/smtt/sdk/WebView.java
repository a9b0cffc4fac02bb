/* Stand-in for the Tencent X5 (TBS) web view SDK. The app never downloads the X5 kernel, so this web view is a
 * FrameLayout around the system android.webkit.WebView (as X5 itself falls back when its kernel is missing):
 * settings, loads and history go to the system view, and its client calls come back to the X5-style clients. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Keeps one system web view filling the frame, sends settings, loads and history to it, and turns
 * its client calls into calls on the X5-style clients set here. Unlike X5, this stub never loads
 * the X5 kernel, so every page runs in the system web view, which X5 itself uses only as the
 * fallback when its kernel is missing.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView systemView;
    private WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemView = createSystemWebView(context);
        addView(systemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        systemView.setWebViewClient(new SystemClient());
        systemView.setWebChromeClient(new SystemChrome());
    }

    /** The system web view that does the work; a subclass may supply its own kind. */
    protected android.webkit.WebView createSystemWebView(Context context) {
        return new android.webkit.WebView(context);
    }

    protected android.webkit.WebView getSystemWebView() {
        return systemView;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(systemView.getSettings());
        }
        return settings;
    }

    /** Null: there is no X5 kernel behind this view. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        systemView.loadUrl(url);
    }

    public void reload() {
        systemView.reload();
    }

    public String getUrl() {
        return systemView.getUrl();
    }

    public int getProgress() {
        return systemView.getProgress();
    }

    public void clearCache(boolean includeDiskFiles) {
        systemView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        systemView.clearHistory();
    }

    public void destroy() {
        removeView(systemView);
        systemView.destroy();
    }

    private static WebResourceRequest request(android.webkit.WebResourceRequest r) {
        if (r == null) return null;
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return r.getUrl(); }
            @Override public boolean isForMainFrame() { return r.isForMainFrame(); }
        };
    }

    private static JsResult jsResult(android.webkit.JsResult r) {
        return new JsResult() {
            @Override public void confirm() { r.confirm(); }
            @Override public void cancel() { r.cancel(); }
        };
    }

    /** Hands the system view's page-load calls on to the X5-style client. */
    private class SystemClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            // With no client set, this returns false, so a link opens inside the view. The system
            // web view with no client at all passes links to another app instead.
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (webViewClient != null) webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            if (webViewClient != null) webViewClient.onLoadResource(WebView.this, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            if (webViewClient == null) return null;
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, request(request));
            return response == null ? null : response.toSystem();
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
            if (webViewClient == null) return;
            webViewClient.onReceivedError(WebView.this, request(request), new WebResourceError() {
                @Override public int getErrorCode() { return error.getErrorCode(); }
                @Override public CharSequence getDescription() { return error.getDescription(); }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
            if (webViewClient != null) webViewClient.onReceivedHttpError(WebView.this, request(request), WebResourceResponse.fromSystem(response));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            SslErrorHandler x5Handler = new SslErrorHandler() {
                @Override public void proceed() { handler.proceed(); }
                @Override public void cancel() { handler.cancel(); }
            };
            if (webViewClient == null) {
                x5Handler.cancel();
                return;
            }
            webViewClient.onReceivedSslError(WebView.this, x5Handler, new SslError() {
                @Override public int getPrimaryError() { return error.getPrimaryError(); }
                @Override public String getUrl() { return error.getUrl(); }
            });
        }
    }

    /** Hands the system view's browser-chrome calls on to the X5-style client. */
    private class SystemChrome extends android.webkit.WebChromeClient {
        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return webChromeClient != null && webChromeClient.onJsAlert(WebView.this, url, message, jsResult(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return webChromeClient != null && webChromeClient.onJsConfirm(WebView.this, url, message, jsResult(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
            return webChromeClient != null && webChromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
                @Override public void confirm(String value) { result.confirm(value); }
                @Override public void confirm() { result.confirm(); }
                @Override public void cancel() { result.cancel(); }
            });
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (webChromeClient != null) webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (webChromeClient != null) webChromeClient.onShowCustomView(view, callback::onCustomViewHidden);
        }

        @Override
        public void onHideCustomView() {
            if (webChromeClient != null) webChromeClient.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback, FileChooserParams params) {
            return webChromeClient != null && webChromeClient.onShowFileChooser(WebView.this, callback::onReceiveValue,
                    new WebChromeClient.FileChooserParams() {
                        @Override public String[] getAcceptTypes() { return params.getAcceptTypes(); }
                    });
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
            return webChromeClient != null && webChromeClient.onConsoleMessage(new ConsoleMessage() {
                @Override public String message() { return message.message(); }
                @Override public int lineNumber() { return message.lineNumber(); }
                @Override public String sourceId() { return message.sourceId(); }
            });
        }
    }
}
