/*
 * Supplies X5DWebView instances to callers through a single shared instance. obtainWebView hands
 * out a queued view after detaching it from its old parent, or builds a new one with fixed
 * settings when the queue is empty. recycleWebView tears a view down and destroys it. The
 * singleton is created lazily through a holder class, and its constructor turns off web contents
 * debugging.
 */
package cn.melberix.nctcontest.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.melberix.nctcontest.NctApplication;
import cn.melberix.nctcontest.componentbase.log.LogUtil;
import cn.melberix.nctcontest.utils.VersionUtils;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import wendu.dsbridge.X5DWebView;

public class WebViewPool {

    /**
     * Defaults to 2; setPoolSize replaces it and also triggers a preload.
     */
    private int poolSize = 2;
    /**
     * LinkedBlockingQueue is thread-safe, so polls from different threads never hand out the same
     * view twice.
     */
    private Queue<X5DWebView> pool = new LinkedBlockingQueue<>();

    /**
     * Detaches the view from its parent first, so it leaves the layout before its state is cleared
     * and it is destroyed.
     */
    private void destroyWebView(X5DWebView webView) {
        ViewGroup parent = (ViewGroup) webView.getParent();

        if (parent != null) {
            parent.removeView(webView);
        }
        // true also removes the cached files on disk, not only the in-memory cache.
        webView.clearCache(true);
        webView.removeJavascriptObject(null);
        webView.clearHistory();
        // The listener is cleared before the client is unset, while the client can still be
        // reached through getWebViewClient.
        if (webView.getWebViewClient() instanceof CustomWebViewClient) {
            ((CustomWebViewClient) webView.getWebViewClient()).clearListener();
        }
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        // Runs last because the view must not be used after destroy.
        webView.destroy();
    }

    /**
     * Builds a full-size, hardware-layered view with JavaScript on, no caching, DOM storage on and
     * the custom chrome client.
     */
    private X5DWebView createWebView(Context context) {
        //webview创建
        X5DWebView webView = new X5DWebView(context);
        //Webview布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setLayoutParams(params);

        //Webview设置
        WebSettings webSettings = webView.getSettings();
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //缓存策略：不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        //设置缩放
        webSettings.setSupportZoom(false);
        //开启webview自适应布局功能
        webSettings.setUseWideViewPort(true);
        //自适应布局
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启dom
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may load, but pages from file URLs cannot read other files or any other
        // origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setTextZoom(100);
        // For example, a phone gets the default agent plus " Mobile_NCT/2.5.0 Android", while a
        // large screen gets " Mobile_NCT_Pad/2.5.0 Android".
        boolean largeScreen = VersionUtils.isLargeScreen(context);
        String appAgent = "Mobile_NCT";
        if (largeScreen) {
            appAgent = "Mobile_NCT_Pad";
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + appAgent + "/2.5.0" +
                " Android");

        //设置WebChromeClient
        webView.setWebChromeClient(new CustomWebChromeClient());


        // The extension may be null, so the scrollbar setting is applied only when it is present.
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if (x5WebViewExtension != null){
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }

        return webView;
    }

    public static WebViewPool getInstance() {
        return InstanceHolder.instance;
    }

    public X5DWebView obtainWebView(Context context) {
        // A null context falls back to the application instance.
        if (context == null) {
            context = NctApplication.Companion.getInstance();
        }
        if (pool == null || pool.isEmpty()) {
            X5DWebView webView = createWebView(context);
            LogUtil.logInfo("WebViewPool", "getWebView new " + webView);
            return webView;
        } else {
            X5DWebView webView = pool.poll();
            // A queued view may still be attached; removing it lets the caller add it to a new
            // parent without addView throwing.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            LogUtil.logInfo("WebViewPool", "getWebView old " + webView + " size = " + pool.size());
            return webView;
        }
    }

    /**
     * 预加载：创建一个系统 WebView 实例
     */
    public void preloadWebView() {
        LogUtil.logVerbose("WebViewPool", "webview preload");
        // The instance is not stored; only its construction matters here.
        new WebView(NctApplication.Companion.getInstance());
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        preloadWebView();
    }

    public void recycleWebView(X5DWebView webView) {
        // Errors during teardown are logged and swallowed, and afterRecycle runs only if destroy
        // finished.
        try {
            destroyWebView(webView);
            afterRecycle();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfo("WebViewPool", "recycleWebView  error:" + e.getLocalizedMessage());
        }
    }

    private void afterRecycle() {
    }

    private WebViewPool() {
        // Static call, so it applies to every X5DWebView in the process once the pool is first
        // created.
        X5DWebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * The JVM initialises this class on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class InstanceHolder {
        private static WebViewPool instance = new WebViewPool();
    }


}
