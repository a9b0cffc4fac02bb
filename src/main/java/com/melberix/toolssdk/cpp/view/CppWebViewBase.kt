/*
 * Base WebView container that manages the JavaScript bridge and the timeout for configSDK.
 * Construction runs initConfig, which prepares the timeout runnable, and then adds the current
 * WebView as a child. initJsManager creates the JsObjectManager, registers its listeners and
 * starts it. A CONFIG_SDK result cancels the timeout and then either marks the page loaded or
 * reports an error. If no result arrives in time, the runnable falls back to a bridge handshake.
 * The timer runs on the tools manager's handler, so it is never posted while no manager is set.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.core.client.ToolsClient
import com.melberix.toolssdk.core.tools.manager.ToolsManager
import com.melberix.toolssdk.core.bridge.JsObjectManager
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.InternalEvent
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import com.melberix.toolssdk.report.crash.CrashReporter
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.google.gson.Gson

abstract class CppWebViewBase : CppWebViewConfig {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initConfig()
        addView(getCurrentWebView())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initConfig()
        addView(getCurrentWebView())
    }

    abstract override fun getGson(): Gson
    abstract override fun getToolType(): String?
    abstract override fun setAccountListener(accountListener: AccountCallbacks.AccountListener)
    abstract override fun setBindPhoneResult(bindPhoneResult: Boolean)
    abstract override fun setCameraPrepareListener(cameraPrepareListener: (((Boolean) -> Unit) -> Unit)?)
    abstract override fun setLoadSucceed(loadSucceed: Boolean)
    abstract override fun setLoginResult(loginResult: Boolean)
    abstract override fun setPythonCapture(pythonCapture: (((String) -> Unit) -> Unit)?)
    abstract override fun setStateButtonsListener(stateButtonsListener: LoadingFullScreenPop.LoadingListener)
    abstract override fun setVideoPlayCompleteListener(videoPlayCompleteListener: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)?)

    protected var jsObjectManager: JsObjectManager? = null
    private var toolsManager: ToolsManager? = null
    private var toolType: String? = null
    /**
     * The JS call timeout plus a 3000 ms margin. For example, 10000 from getJsCallTimeoutMills
     * gives 13000. It is computed during construction, before the constructor body calls
     * initConfig.
     */
    private val jsCallTimeoutMillis = getJsCallTimeoutMills() + 3000
    private lateinit var jsConfigSDKTimeoutRunnable: Runnable

    override fun initConfig() {
        // Assigned before the inherited initConfig runs, because reading this lateinit property
        // before assignment throws.
        jsConfigSDKTimeoutRunnable = Runnable {
            // jsConfigSDK超时后进行握手, 成功则回调didFinish, 否则回调didFail
            waitForHandshake()
        }

        super.initConfig()
    }

    override fun removeConfigTimeout() {
        // This is the same runnable instance that startConfigTimeout posts, so the removal matches
        // it.
        getManagerHandler()?.removeCallbacks(jsConfigSDKTimeoutRunnable)
        ToolsLogger.info("移除configSDK倒计时")
    }

    override fun startConfigTimeout() {
        getManagerHandler()?.postDelayed(jsConfigSDKTimeoutRunnable, jsCallTimeoutMillis)
        ToolsLogger.info("开始configSdk超时倒计时")
    }

    open fun waitForHandshake() {
        // On success the page still counts as loaded, but a 7055 result is also posted to say that
        // configSDK timed out while the bridge heartbeat worked. On failure, 7055 is reported as a
        // load error. Both messages include the default user agent.
        jsObjectManager?.handshake({
            ToolsLogger.info("internalJsApi收到握手成功,回调didFinish")
            onPageLoaded()
            ToolsClient.post(
                IResult(
                    7055,
                    ToolsError("jsConfigSDK超时, 但是dsBridge心跳接口通讯成功, WebView userAgent为:${getDefaultUA()}")
                ),
                null
            )
        }, { _, _ ->
            ToolsLogger.info("internalJsApi收到握手失败,回调didFail")
            reportError(
                IResult(
                    7055,
                    ToolsError("jsConfigSDK超时, 并且dsBridge心跳接口通讯失败, WebView userAgent为:${getDefaultUA()}")
                )
            )
        })
    }

    override fun initJsManager() {
        // Built with whatever toolsManager has been set so far, which is null if setToolsManager
        // has not been called.
        val jsObjectManager = JsObjectManager(getCurrentWebView(), this, toolsManager)
        this.jsObjectManager = jsObjectManager
        jsObjectManager.init()
        // The listeners are registered before start(). They attach to the field assigned above,
        // not to the parameter.
        bindJsListeners(this.jsObjectManager)
        this.jsObjectManager?.start()
    }

    override fun clearJsHandlers() {
        jsObjectManager?.clearHandlers()
    }

    override fun cancelPendingCallbacks() {
        // Passing null clears every callback and message on both handlers, including a pending
        // config timeout.
        getViewHandler()?.removeCallbacksAndMessages(null)
        getManagerHandler()?.removeCallbacksAndMessages(null)
    }

    private fun handleConfigResult(isSuccess: Boolean, event: InternalEvent?) {
        // The timeout is cancelled first so that the handshake fallback cannot also fire after a
        // real result.
        removeConfigTimeout()
        if (isSuccess) {
            onPageLoaded()
        } else {
            // For example, a failed event whose value has no status or message produces code 7002
            // with the standard 7002 message.
            val jsError = event?.value?.status ?: 7002
            val jsMessage = event?.value?.message ?: ErrorMessages.messageOf(7002)
            val error = ToolsError(jsMessage)
            val result = IResult(jsError, error)
            reportError(result)
        }
    }

    override fun setToolType(toolType: String?) {
        this.toolType = toolType
    }

    override fun setToolsManager(toolsManager: ToolsManager) {
        this.toolsManager = toolsManager
    }

    override fun getJsObjectsManager(): JsObjectManager? = jsObjectManager

    override fun getViewHandler(): Handler? = super.getHandler()

    override fun getManagerHandler(): Handler? = getToolsManager()?.managerHandler()

    override fun getToolsManager(): ToolsManager? = toolsManager

    open fun bindJsListeners(jsObjectManager: JsObjectManager?) {
        this.jsObjectManager?.setConfigResultListener {
            ToolsLogger.info("判断configSDK是否成功:$it")
            // Events with any other name reaching this listener are logged and then ignored.
            if (it.name == "CONFIG_SDK") {
                // A null or false isSuccess counts as failure, and the event is passed on so its
                // status and message can be used.
                if (it.value?.isSuccess() == true) handleConfigResult(true, null)
                else handleConfigResult(false, it)
            }
        }
        this.jsObjectManager?.setToolsEventListener { dispatchEvent(it) }
    }

    override fun isCppPlayer(): Boolean {
        // With the literal on the left, the comparison is simply false when toolType is null.
        return "CPP_PLAYER" == toolType
    }

    fun createJsTimeoutRunnable(method: String, fail: (Int, String) -> Unit): Runnable {
        return Runnable {
            // The caller's fail callback always receives 7052 first, whatever the method is.
            fail(
                7052,
                "call js method time out!!"
            )
            // application.onMessage的超时不上报
            if ("application.onMessage" == method) {
                return@Runnable
            }

            // Every other timed-out method name is sent to the crash reporter.
            CrashReporter.report("原生调用js超时", method)
        }
    }
}
