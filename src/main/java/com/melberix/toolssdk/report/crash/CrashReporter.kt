package com.melberix.toolssdk.report.crash

import com.melberix.toolssdk.manager.ToolsSdk

/**
 * Faults of the tool web views (a page method that failed or never answered, a dead renderer),
 * sent to the SDK's report collector.
 */
object CrashReporter {
    fun report(message: String?, method: String) {
        ToolsSdk.reportInfo("$method: $message")
    }

    fun reportRenderProcessGone(url: String?) {
        ToolsSdk.reportInfo("WebView render process gone: $url")
    }
}
