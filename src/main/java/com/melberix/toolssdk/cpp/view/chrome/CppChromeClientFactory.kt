package com.melberix.toolssdk.cpp.view.chrome

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.melberix.toolssdk.log.ToolsLogger

/** The chrome client of a tool web view: the page's console goes to the SDK's log under its tool type. */
object CppChromeClientFactory {
    fun create(context: Context, toolType: String?): WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            ToolsLogger.debug("[$toolType] ${consoleMessage.message()}")
            return true
        }
    }
}
