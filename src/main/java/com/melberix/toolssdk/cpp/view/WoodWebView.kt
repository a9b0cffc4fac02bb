/*
 * Relays WebView callbacks to the rest of the SDK. Page, error, close and event callbacks go to
 * toolsManager, and account results go to the account JS object from jsObjectManager. Every relay
 * uses safe calls, so it does nothing while the target is null. A render-process crash is reported
 * at most once per view.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.report.crash.CrashReporter

/**
 * 实现view层和Callback层的逻辑，中转
 */
class WoodWebView : CppWebViewBridge {

    /* 崩溃是否上报 */
    private var crashReported = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun reportError(result: IResult<ToolsError>) {
        toolsManager?.reportError(result)
    }

    /**
     * Notifies toolsManager first, then marks the work as loaded.
     */
    override fun onPageLoaded() {
        toolsManager?.onPageLoaded()
        // This runs even when toolsManager is null, so isLoadSucceed becomes true whenever the
        // page reports loaded.
        setLoadSucceed(true)
    }

    override fun onToolsClosed() {
        toolsManager?.onToolsClosed()
    }

    /**
     * Reports lastUrl, the URL shown when the renderer died.
     */
    override fun handleRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?) {
        if (!crashReported) {
            // webView崩溃,此处上报webView崩溃URL
            CrashReporter.reportRenderProcessGone(getLastUrl())
            // Set only after the first report, so later render-process deaths on this view are not
            // reported again.
            crashReported = true
        }
    }

    /**
     * Has no effect if jsObjectManager or its account object is null; the listener is then
     * dropped, not queued.
     */
    override fun setAccountListener(listener: AccountCallbacks.AccountListener) {
        jsObjectManager?.accountJsObject()?.setAccountListener(listener)
    }

    override fun setBindPhoneResult(phoneState: Boolean) {
        jsObjectManager?.accountJsObject()?.setBindPhoneResult(phoneState)
    }

    override fun setLoginResult(phoneState: Boolean) {
        jsObjectManager?.accountJsObject()?.setLoginResult(phoneState)
    }

    override fun dispatchEvent(event: ToolsEvent) {
        toolsManager?.dispatchEvent(event)
    }
}
