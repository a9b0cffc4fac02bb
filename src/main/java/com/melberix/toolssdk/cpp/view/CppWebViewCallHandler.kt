/*
 * Sends calls from native code into the page's JS handlers and turns their JSON replies into
 * callbacks. callHandler gives the raw reply to ResultFactory.dispatchResult. The two timeout
 * variants share one body, and the delay comes either from getJsCallTimeoutMills or from the
 * caller. Each posts a timeout runnable on managerHandler and removes it when a reply arrives. It
 * then splits the reply by status into success with the body or failure with status and message,
 * and reports failures to CrashReporter. One Gson instance serves logging and parsing here and is
 * lent to the Python layer through getGson.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.util.AttributeSet
import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.core.bridge.result.ResultFactory
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import com.melberix.toolssdk.model.dsbridge.cpp.base.CppWebReturnResultBusiness as CppWebReturnResult
import com.melberix.toolssdk.report.crash.CrashReporter
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

abstract class CppWebViewCallHandler : CppWebViewCallHandlerPython  {
    /**
     * Shared through getGson with CppWebViewCallHandlerPython, so both layers log and parse with
     * one instance.
     */
    private val gson = Gson()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun callHandler(
        method: String,
        args: Array<JSONObject>,
        handler: ((CppWebReturnResult) -> Unit)?
    ) {
        ToolsLogger.debug("回调DWebVie的callHandler,方法:${method},参数:${gson.toJson(args)}")
        // No timer here: if the page never replies, handler is never called.
        currentWebView.callHandler(method, args) {
            ToolsLogger.debug("callHandler返回结果,方法:${method},参数:${gson.toJson(it)}")
            ResultFactory.dispatchResult(method, it, handler)
        }
    }

    override fun callHandlerWithTimeout(
        method: String,
        args: Array<JSONObject>,
        success: (JSONObject?) -> Unit,
        failure: (Int?, String?) -> Unit
    ) {
        ToolsLogger.debug("callHandlerWithTimeOut,方法:${method},参数:${gson.toJson(args)}")
        // The runnable is built from failure, so a call with no reply ends in failure after the
        // delay. If managerHandler is null, no timer is posted at all.
        val callList: Runnable = createJsTimeoutRunnable(method, failure)
        managerHandler?.postDelayed(callList, getJsCallTimeoutMills())
        currentWebView.callHandler(method, args) {
            ToolsLogger.debug("callHandlerWithTimeOut返回结果,方法:${method},参数:${gson.toJson(it)}")
            // Cancels the timer so it cannot fire after the reply. A reply that arrives after the
            // timer has already run still goes on to success or failure below.
            managerHandler?.removeCallbacks(callList)
            // Status 2000 gives success and 2001 gives failure. A missing status, e.g.
            // {"body":{}}, takes the failure branch. A status that is not an Int, or a body that
            // is not a JSONObject, throws and ends in the catch with 7054.
            try {
                // statuses up to 2000 count as success
                if (it.has("status") && it["status"] as Int <= 2000) {
                    if (it.has("body")) {
                        success(it["body"] as JSONObject)
                    } else {
                        success(null)
                    }
                } else {
                    // The TypeToken keeps the generic argument, so body is parsed as ToolsError
                    // and not as a plain map. Either status or message may come out null.
                    val listType = object : TypeToken<IResult<ToolsError>>() {}.type
                    val iBody = gson.fromJson<IResult<ToolsError>>(it.toString(), listType)
                    failure(iBody.status, iBody.body?.message)
                    // Every non-success reply is reported with its message and the method name.
                    CrashReporter.report(
                        iBody.body?.message,
                        method
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToolsLogger.debug("callHandlerWithTimeOut返回结果后异常,方法:${method},参数:${gson.toJson(args)},$e")
                // 7054 marks a reply that could not be read, as distinct from a status sent by the
                // page.
                failure(7054, "js method: $method, OnReturnValue error ")
                CrashReporter.report(
                    e.toString(),
                    method
                )
            }
        }

    }

    /**
     * Same reply handling as callHandlerWithTimeout, but the timer uses timeoutMills. For example,
     * 3000 fails the call if no reply comes within three seconds.
     */
    override fun callHandlerWithTimeoutMills(
        method: String,
        args: Array<JSONObject>,
        timeoutMills: Long,
        success: (JSONObject?) -> Unit,
        failure: (Int?, String?) -> Unit
    ) {
        ToolsLogger.debug("callHandlerWithTimeOut2,方法:${method},参数:${gson.toJson(args)}")
        val callList: Runnable =createJsTimeoutRunnable(method, failure)
        managerHandler?.postDelayed(callList, timeoutMills)
        currentWebView.callHandler(method, args) {
            ToolsLogger.debug("callHandlerWithTimeOut返回结果,方法:${method},参数:${gson.toJson(it)}")
            managerHandler?.removeCallbacks(callList)
            try {
                // statuses up to 2000 count as success
                if (it.has("status") && it["status"] as Int <= 2000) {
                    if (it.has("body")) {
                        success(it["body"] as JSONObject)
                    } else {
                        success(null)
                    }
                } else {
                    val listType = object : TypeToken<IResult<ToolsError>>() {}.type
                    val iBody = gson.fromJson<IResult<ToolsError>>(it.toString(), listType)
                    failure(iBody.status, iBody.body?.message)
                    CrashReporter.report(
                        iBody.body?.message,
                        method
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToolsLogger.debug("callHandlerWithTimeOut返回结果后异常,方法:${method},参数:${gson.toJson(args)},$e")
                failure(7054, "js method: $method, OnReturnValue error ")
                CrashReporter.report(
                    e.toString(),
                    method
                )
            }
        }
    }

    /**
     * Gives the Python call path the same instance used here for logging.
     */
    override fun getGson(): Gson {
        return gson
    }

    abstract override fun setLoadSucceed(succeed: Boolean)
    abstract override fun setAccountListener(listener: AccountCallbacks.AccountListener)
    abstract override fun setLoginResult(result: Boolean)
    abstract override fun setBindPhoneResult(result: Boolean)
    abstract override fun getToolType(): String?
    abstract override fun setStateButtonsListener(listener: LoadingFullScreenPop.LoadingListener)
    abstract override fun setVideoPlayCompleteListener(
        callback: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)?
    )

    abstract override fun setPythonCapture(pythonCapture: (((String) -> Unit) -> Unit)?)
    abstract override fun setCameraPrepareListener(callback: (((Boolean) -> Unit) -> Unit)?)
}
