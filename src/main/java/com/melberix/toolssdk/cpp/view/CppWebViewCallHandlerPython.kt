/*
 * Sends calls to Python-side handlers in the page with the payload as one JSON string, and maps
 * each reply onto a CppWebReturnResult. callPython turns the JSONObject into a string and passes
 * it to callPythonHandler. That method checks isInitialized, logs, calls currentWebView and parses
 * the reply. A null reply is success with no data, and a reply carrying error is failure 5001. A
 * reply that cannot be read is failure 5002, and anything else is success with the parsed JSON.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.util.AttributeSet
import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.core.bridge.result.ResultFactory
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import com.melberix.toolssdk.model.dsbridge.cpp.base.CppWebReturnResultBusiness as CppWebReturnResult
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.google.gson.Gson
import org.json.JSONObject

abstract class CppWebViewCallHandlerPython : CppWebViewBase {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    // always reports ready; the not-initialized branch below never runs
    private val isInitialized: Boolean
        get() = true
    override fun callPython(
        method: String,
        data: JSONObject?,
        handler: ((CppWebReturnResult) -> Unit)?
    ) {
        // A null data becomes an empty string, so the handler always gets exactly one string
        // argument.
        val dataString = data?.toString() ?: ""
        callPythonHandler(method, dataString, handler)
    }

    private fun callPythonHandler(method: String, data: String?, handler: ((CppWebReturnResult) -> Unit)?) {
        if (!isInitialized) {
            handler?.invoke(ResultFactory.failure(4001, "未完成初始化"))
            return
        }
        val dataString = data ?: ""

        ToolsLogger.debug("回调python的callHandler,方法:$method,参数:$dataString")
        // The single argument is JSON text, not an object.
        currentWebView.callHandler(method, arrayOf(dataString)) { returnValue ->
            if (returnValue == null) {
                handler?.invoke(ResultFactory.success(null))
                return@callHandler
            }
            try {
                ToolsLogger.debug("pythonHandler返回结果,方法:${method},参数:${getGson().toJson(returnValue)}")
                // Re-parses the reply's string form, so a reply that is not a JSON object, e.g. a
                // plain number, throws and ends as failure 5002.
                val returnValueJson = JSONObject(returnValue.toString())
                // An error key holding JSON null is JSONObject.NULL, which is not Kotlin null, so
                // it still counts as an error. For example, {"error":null} gives failure(5001,
                // "null").
                if (returnValueJson.has("error") && returnValueJson["error"] != null) {
                    handler?.invoke(ResultFactory.failure(5001, returnValueJson["error"].toString()))
                } else {
                    handler?.invoke(ResultFactory.success(returnValueJson))
                }
            } catch (e: Throwable) {
                // Catching Throwable means any parsing error reaches handler as 5002, carrying its
                // message as text.
                handler?.invoke(ResultFactory.failure(5002, e.message.toString()))
            }
        }

    }

    abstract override fun setLoadSucceed(succeed: Boolean)
    abstract override fun setAccountListener(listener: AccountCallbacks.AccountListener)
    abstract override fun setLoginResult(result: Boolean)
    abstract override fun setBindPhoneResult(result: Boolean)
    abstract override fun getToolType(): String?
    abstract override fun getGson(): Gson
    abstract override fun setStateButtonsListener(listener: LoadingFullScreenPop.LoadingListener)

    abstract override fun setVideoPlayCompleteListener(
        callback: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)?
    )

    abstract override fun setPythonCapture(pythonCapture: (((String) -> Unit) -> Unit)?)
    abstract override fun setCameraPrepareListener(callback: (((Boolean) -> Unit) -> Unit)?)
}
