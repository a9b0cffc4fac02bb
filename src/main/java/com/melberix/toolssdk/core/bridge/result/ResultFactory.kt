package com.melberix.toolssdk.core.bridge.result

import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.cpp.base.CppWebReturnResultBusiness as CppWebReturnResult
import com.melberix.toolssdk.report.crash.CrashReporter
import org.json.JSONObject

/**
 * Results of native calls into a tool page: success with the reply body, failure with a code and
 * message, and a page's {status, body} reply read as one of the two (statuses up to 2000 succeed).
 */
object ResultFactory {
    fun success(data: JSONObject?): CppWebReturnResult = CppWebReturnResult().apply {
        code = 2000
        successOriginData = data
    }

    fun failure(code: Int, message: String?): CppWebReturnResult = CppWebReturnResult().apply {
        this.code = code
        errorMessage = message
    }

    fun dispatchResult(method: String, reply: JSONObject?, handler: ((CppWebReturnResult) -> Unit)?) {
        val status = reply?.optInt("status", 7050) ?: 7050
        if (status <= 2000) {
            handler?.invoke(success(reply?.optJSONObject("body")))
            return
        }
        val message = reply?.optJSONObject("body")?.optString("message")?.takeIf { it.isNotEmpty() } ?: ErrorMessages.messageFor(status)
        CrashReporter.report(message, method)
        handler?.invoke(failure(status, message))
    }
}
