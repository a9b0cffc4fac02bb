/*
 * A process-wide singleton that drives one embedded tool WebView and keeps all of its state in
 * object fields shared by every caller. init builds the tools manager from the WebView, work type
 * and listeners. updateWork then loads work data, and saveWork saves it once the page reports that
 * it has loaded. SDK callbacks arrive through ToolsEventHandler and are reposted to the main
 * handler, where they set isReady, push the left bar configuration, record saved work info and
 * dispatch button presses. release, run automatically on onDestroy when the object is a lifecycle
 * observer, resets everything, so configuration calls must follow init.
 */
package cn.melberix.nctcontest.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.web.intercept.ResourceInterceptor
import com.melberix.toolssdk.bridge.BridgeCallHelper
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.manager.CMTEnvMode
import com.melberix.toolssdk.model.dsbridge.ConfigurationEvent
import com.melberix.toolssdk.model.dsbridge.DeviceOption
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.LeftBarItem
import com.melberix.toolssdk.model.dsbridge.SaveResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener
import com.melberix.toolssdk.view.ToolsRequestInterceptor
import com.melberix.toolssdk.view.ToolsWebView
import sdk.common.log.LogTracker
import sdk.common.report.format.ErrorFormatter

/**
 * ToolsSDK 工具页辅助类
 *  - 在Activity或Fragment添加观察者 (自动管理生命周期):
 *    lifecycle.addObserver(CMToolsHelper)
 *  - 初始化并加载工具:
 *    CMToolsHelper.init(...)
 *        .configureLeftBar(...)
 *        .setButtonListener(...)
 *    CMToolsHelper.updateWork(...)
 *
 *  - 保存作品:
 *    CMToolsHelper.saveWork(...)
 *    生命周期onDestroy自动执行 release
 */
object CMToolsHelper : DefaultLifecycleObserver {

    // 生命周期方法
    override fun onStart(owner: LifecycleOwner) {
        toolsManager?.resume()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Stopping the owner only pauses the manager; no fields are cleared, so the same tool can
        // continue after the owner restarts.
        toolsManager?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    /**
     * Tears down the manager, clearing its pending callback before destroy, and then resets every
     * field to its initial value so that a later init starts from scratch. A throwable from the
     * manager teardown is swallowed, so the field resets below always run.
     */
    fun release() {
        try {
            toolsManager?.setPendingCallback(null)
            toolsManager?.destroy()
            toolsManager = null
        } catch (e: Throwable) {
        }
        webcamOffCallback = null
        pendingCallback = null
        workName = null
        workId = null
        workUrl = null
        courseUrl = null
        isReady = false
        webView = null
        leftBarItems = null
        resultCallback = null
        buttonListener = null
        eventListener = null
        nekoRunning = false
        // Drops queued posts on the fallback handler and forgets it, so the handler getter creates
        // a fresh one on next use.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    // 更新作品的方法
    /**
     * 更新作品的方法
     *
     * 用于在工具初始化后切换/更新作品数据:
     * updateWork(newWorkId, newWorkUrl, newCourseUrl)
     */
    fun updateWork(
        newWorkId: String? = null,
        newWorkUrl: String? = null,
        newCourseUrl: String? = null
    ) {
        // Readiness drops first, so saveWork answers null and configureLeftBar only stores its
        // items until onLoadStart reports the new work. Fields are set before the manager call so
        // that logs and event handlers see the new values; with no manager, only the fields and
        // the log change.
        isReady = false
        workId = newWorkId          // 赋值给内部变量
        workUrl = newWorkUrl        // 同上
        courseUrl = newCourseUrl    // 同上
        // A null workType maps to "未知", which is what updateWork logs when it is called before
        // init.
        val workTypeName = getWorkTypeName(workType)
        LogTracker.builder()
            .put("workId", newWorkId)      // 本次更新的作品ID
            .put("workUrl", newWorkUrl)      // 本次更新的作品URL
            .put("courseUrl", newCourseUrl)    // 本次更新的课程URL
            .send(workTypeName, "加载${workTypeName}作品")
        toolsManager?.let { manager ->
            manager.updateWork(newWorkId, newWorkUrl, newCourseUrl)     // 调用管理器方法并传递作品信息
        }
    }

    // 加载课程Url
    /**
     * 加载课程Url
     *
     * 用于加载指定的URL地址 (如重新加载课程界面):
     * loadCourseUrl(url) { success -> ... }
     */
    fun loadCourseUrl(
        url: String?,
        loadCallback: (Boolean) -> Unit
    ) {
        LogTracker.builder()
            .put("设备类型", Build.MODEL)
            .put("系统版本", "Android ${Build.VERSION.RELEASE}")
            .put("courseUrl", url)
            .send(getWorkTypeName(workType), "重新加载")
        // The elvis branch runs both when url is null and when there is no manager, because the
        // let block then yields null; in both cases the callback reports false.
        url?.let { u ->
            toolsManager?.loadUrl(
                url = u,
                onSuccess = { loadCallback.invoke(true) },
                onError = { _, _ -> loadCallback.invoke(false) }
            )
        } ?: run {
            loadCallback.invoke(false)
        }
    }

    // 保存作品的方法
    /**
     * 保存作品的方法
     *
     * 用于保存当前作品，工具未加载完成时回调 null:
     * saveWork(name = "新作品名") { result -> ... }
     */
    fun saveWork(name: String? = null, callback: ((SaveResult?) -> Unit)?) {
        // When the tool is not ready, nothing is saved and the callback receives null at once.
        // Name precedence is: the workName recorded from a SAVE event, then the name argument,
        // then the string resource. For example, a recorded "A" with the argument "B" saves as
        // "A".
        if (isReady) {
            val fallback = NctApplication.mContext.getString(R.string.new_works)
            val fileName = name ?: fallback
            toolsManager?.saveWorkAs(
                workName = workName ?: fileName,
                onSuccess = { result ->
                    workId = result?.workId?.toString()
                    LogTracker.builder()
                        .put("workName", result?.workName)
                        .put("workId", "${result?.workId}")
                        .send(getWorkTypeName(workType), "ToolsSdk保存")
                    val ok = result?.takeIf { it.workId > 0L }
                    ok?.let { callback?.invoke(it) } ?: callback?.invoke(null)
                },
                onError = { _, _ -> callback?.invoke(null) }
            )
        } else {
            callback?.invoke(null)
        }
    }

    // 工具与作品状态
    var toolsManager: AppConfig? = null
        private set
    private var webView: ToolsWebView? = null
    private var workName: String? = null
    private var workId: String? = null
    private var workUrl: String? = null
    private var courseUrl: String? = null
    /**
     * True only between the posted notifyLoaded of a load and the next updateWork, init or
     * release.
     */
    var isReady: Boolean = false
        private set
    /**
     * Follows NEKO_RUNTIME_STATUS events: true only after a "start" value, and false for any other
     * value.
     */
    private var nekoRunning: Boolean = false

    // 摄像头关闭时的回调
    private var webcamOffCallback: (() -> Unit)? = null

    /**
     * The callback runs on the main handler when a WEBCAM_STATUS event carries "turn_off".
     */
    fun setWebcamOffCallback(callback: (() -> Unit)?) {
        webcamOffCallback = callback
    }

    // 管理器创建前暂存的回调
    private var pendingCallback: (((Boolean) -> Unit) -> Unit)? = null

    // 切换舞台状态，结果回调切到主线程
    fun setStageState(enabled: Boolean, callback: ((Boolean) -> Unit)? = null) {
        // With no manager, the callback never runs. The result is posted to the handler, so the
        // callback executes on the main thread.
        toolsManager?.setStageEnabled(enabled) { result ->
            callback?.let { cb ->
                handler.post { cb.invoke(result) }
            }
        }
    }

    // 管理器未创建时先暂存回调
    fun setPendingCallback(callback: (((Boolean) -> Unit) -> Unit)?) {
        // When a manager exists, the callback goes straight to it and the stored field is left
        // unchanged.
        if (toolsManager == null) {
            pendingCallback = callback
        } else {
            toolsManager?.setPendingCallback(callback)
        }
    }

    // 左侧按钮配置及回调
    private var leftBarItems: List<LeftBarItem>? = null
    /**
     * Receives 0 and the JSON on success, or the bridge's code and message on failure.
     */
    private var resultCallback: ((Int, String) -> Unit)? = null
    private var buttonListener: ToolsButtonListener? = null
    private var eventListener: ToolsLoadListener? = null

    // 工作类型
    /**
     * 选择工作类型的变量
     */
    private var workType: CMToolsWorkType? = null

    // 主线程
    private var mainHandler: Handler? = null
    /**
     * Prefers the manager's main handler, then the cached fallback, and otherwise creates a
     * main-looper handler and caches it until release.
     */
    val handler: Handler get() = toolsManager?.getMainHandler() ?: mainHandler ?: Handler(Looper.getMainLooper()).also { mainHandler = it }

    /**
     * 配置左侧按钮
     * @param showExit 是否显示退出按钮，参数true
     * @param showReturn 是否显示返回按钮，参数false
     * @param showComplete 是否显示完成按钮，参数false
     * @param showViewBack 是否显示查看返回按钮，参数false
     * @param showTips 是否显示提示按钮，参数false
     * @param callback 配置结果回调
     */
    fun configureLeftBar(
        showExit: Boolean = true,
        showReturn: Boolean = false,
        showComplete: Boolean = false,
        showViewBack: Boolean = false,
        showTips: Boolean = false,
        callback: ((Int, String) -> Unit)? = null
    ): CMToolsHelper {
        // Items always follow the order exit, return, complete, view back, tips, and their ids
        // match the cases in handleButtonEvent. A call with all defaults yields only the exit
        // item.
        val items = mutableListOf<LeftBarItem>().apply {
            if (showExit) add(
                LeftBarItem(
                    icon = "https://static.courseware.example/444/1692878888919ic_more@3x.png",
                    title = "button_exit",
                    id = "button_exit"
                )
            )
            if (showReturn) add(
                LeftBarItem(
                    icon = "https://static.courseware.example/444/1692878888919ic_more@3x.png",
                    title = "button_return",
                    id = "button_return"
                )
            )
            if (showComplete) add(
                LeftBarItem(
                    icon = "https://static.courseware.example/444/1692878888013ic_complete@3x.png",
                    title = "button_complete",
                    id = "button_complete"
                )
            )
            if (showViewBack) add(
                LeftBarItem(
                    icon = "https://static.courseware.example/444/1692878889369ic_play@3x.png",
                    title = "button_view_back",
                    id = "button_view_back"
                )
            )
            if (showTips) add(
                LeftBarItem(
                    icon = "https://static.courseware.example/444/1692878889646ic_tips@3x.png",
                    title = "button_tips",
                    id = "button_tips"
                )
            )
        }
        // Stored even when the tool is not ready, because notifyLoaded resends it on every load,
        // including reloads after updateWork. init's release clears it, so this must be called
        // after init.
        leftBarItems = items
        resultCallback = callback
        if (isReady) applyConfiguration(items, callback)
        return this
    }

    // 把左侧按钮配置发送给网页
    private fun applyConfiguration(items: List<LeftBarItem>, callback: ((Int, String) -> Unit)?) {
        // Without a WebView, nothing is sent and the callback is never invoked.
        webView?.let { view ->
            BridgeCallHelper.sendConfiguration(
                webView = view,
                config = ConfigurationEvent(items),
                onSuccess = { json -> callback?.invoke(0, json) },
                onError = { code, message -> callback?.invoke(code, message) }
            )
        }
    }

    /**
     * Returns the helper for chaining. init clears the listener, so this must be called after
     * init.
     */
    fun setButtonListener(listener: ToolsButtonListener?): CMToolsHelper {
        buttonListener = listener
        return this
    }

    // 切换环境
    fun applyEnvMode() {
        // Always RELEASE, since envMode is fixed.
        val mode = envMode
        AppConfig.setEnvMode(mode)
    }

    // 固定使用正式环境
    private val envMode: CMTEnvMode
        get() = CMTEnvMode.RELEASE

    /**
     * Sets the environment before the exchange so the request targets the release mode. The
     * callback receives the returned message as the token on success, or null on failure.
     */
    fun exchangeCodeForToken(
        code: String,
        resultCallback: (String?) -> Unit
    ) {
        applyEnvMode()
        AppConfig.exchangeCode(code = code) { success, message, response ->
            LogTracker.builder()
                .put("设备类型", Build.MODEL)
                .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                .put("workId", workId)
                .put("workUrl", workUrl)
                .put("courseUrl", courseUrl)
                .put("token", if (message.isNullOrEmpty()) message else "***")
                .send("CMToolsHelper#getExamNctToken", "获取NCT的Token${if (success) "成功" else "失败"}")
            if (success) {
                resultCallback.invoke(message)
            } else {
                resultCallback.invoke(null)
            }
        }
    }

    // 获取作品类型名称
    private fun getWorkTypeName(type: CMToolsWorkType?): String {
        // These labels serve as the category for LogTracker and ToolsReporter entries.
        return when (type) {
            CMToolsWorkType.TANYUE_KN -> "KN"
            CMToolsWorkType.NEKO -> "NEKO"
            CMToolsWorkType.ROKI -> "Kids"
            CMToolsWorkType.EXAMPLE -> "EXAMPLE"
            CMToolsWorkType.KIDS_AI -> "KIDS_AI"
            CMToolsWorkType.EXAM_KN -> "KN考试"
            else -> "未知"
        }
    }

    // 把 Activity 的 onActivityResult 结果转交给 ToolsSDK
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        toolsManager?.handleActivityResult(requestCode, resultCode, data)
    }

    // 在间隔时间内只执行一次
    private fun runThrottled(interval: Long, action: () -> Unit) {
        // lastClickTime is shared by every caller and is never reset by release. For example, with
        // interval 1000 and a last run at 5000, a call at 5800 is dropped and one at 6001 runs and
        // stores 6001. The very first call always runs because the start value is 0.
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            action()
        }
    }

    private var lastClickTime = 0L

    // 设备方向变化监听
    private val deviceListener: DeviceOrientationListener =
        object : DeviceOrientationListener {
            // Null options are ignored, and the rest are reposted to the main thread before
            // listeners see them.
            override fun onDeviceOption(option: DeviceOption?) {
                option?.let { opt1 ->
                    handler.post { notifyOrientation(opt1) }
                }
            }

            private fun notifyOrientation(option: DeviceOption) {
                // Reports true only when orientation equals 0.
                eventListener?.onOrientationChanged(option.orientation == 0)
            }
        }

    /**
     * Registered as the tools listener in init; it reads and writes CMToolsHelper's fields
     * directly. Steps that reach listeners or readiness are posted to the handler rather than run
     * on the calling thread.
     */
    private object ToolsEventHandler : ToolsEventListener {
        override fun onLoadStart() {
            // Reports a successful load start with the current work fields before the ready state
            // is posted.
            ToolsReporter.report(
                workType = getWorkTypeName(workType),
                onCourse = true,
                workId = workId,
                workUrl = workUrl,
                courseUrl = courseUrl
            )
            handler.post { notifyLoaded() }
        }

        override fun onLoadError(
            toolsError: IResult<ToolsError>,
            what: java.lang.Exception?
        ) {
            // Every load error is reported with the formatted error and exception message, whether
            // or not the tool is already ready.
            ToolsReporter.report(
                workType = getWorkTypeName(workType),
                onCourse = false,
                errorInfo = ErrorFormatter.format(toolsError),
                workId = workId,
                workUrl = workUrl,
                courseUrl = courseUrl,
                exceptionMessage = what?.message
            )
            // The listener hears about the error only through reportError, which filters on
            // readiness.
            handler.post { reportError(toolsError) }
        }

        override fun onEvent(arg: ToolsEvent) {
            handler.post { handleEvent(arg, this) }
        }

        /**
         * Only logs; nothing is posted and no state changes.
         */
        override fun onToolOpened() {
            val workTypeName = getWorkTypeName(workType)
            LogTracker.builder()
                .put("openToolType", workTypeName)
                .apply {
                    workId?.let { put("workId", it) }
                    workUrl?.let { put("workUrl", it) }
                    courseUrl?.let { put("courseUrl", it) }
                }
                .send(workTypeName, "开始加载${workTypeName}作品")
        }

        private fun notifyLoaded() {
            // Readiness becomes true here, then the stored left bar is resent so that each load
            // shows it, and only then is the listener told.
            isReady = true
            leftBarItems?.let { applyConfiguration(it, resultCallback) }
            eventListener?.onLoaded()
        }

        private fun reportError(toolsError: IResult<ToolsError>) {
            // Errors arriving after the tool became ready are not passed to the listener.
            if (!isReady) {
                eventListener?.onError(
                    code = toolsError.status,
                    message = toolsError.toString()
                )
            }
        }

        private fun handleEvent(
            event: ToolsEvent,
            handler: ToolsEventHandler
        ) {
            // 按事件类型分发
            val type = event.value?.get("type")
            val valueValue = event.value?.get("value")
            if (type == "SAVE") {
                // A missing workName sets the field to null, which makes saveWork fall back to its
                // name argument.
                val workNameCandidate = event.value?.get("workName")?.toString()
                workName = workNameCandidate   // 赋值给 CMToolsHelper.workName
                // workId 可能以浮点数形式传回，转成整数字符串
                runCatching {
                    // For example, "123.0" becomes 123.0, then 123, then "123". A non-numeric
                    // value throws inside runCatching, and workId keeps its previous value.
                    event.value?.get("workId")?.toString()?.toDouble()?.toLong()?.toString()?.let {
                        workId = it
                    }
                }
            } else if (type == "BUTTON") {
                // Button events within 1000 ms of the last accepted one are dropped.
                runThrottled(1000) { handleButtonEvent(event) }
            } else if (type == "WEBCAM_STATUS") {
                if (valueValue == "turn_off") {
                    webcamOffCallback?.invoke()
                }
            } else if (type == "NEKO_RUNTIME_STATUS") {
                nekoRunning = valueValue == "start"
            }
            // Every event, including those handled above, is forwarded to the listener afterwards.
            eventListener?.onEvent(event)
        }
    }

    private val toolsListener = ToolsEventHandler

    fun init(
        context: Context,
        webView: ToolsWebView?,
        userId: String?,
        workType: CMToolsWorkType,
        listener: ToolsLoadListener?
    ): CMToolsHelper {
        // Re-initialising releases the old manager and every field first, including left bar
        // items, listeners and any pending callback stored before.
        if (toolsManager != null) {
            release()
        }
        ToolsReporter.reset()
        this.webView = webView
        this.eventListener = listener
        this.workType = workType
        this.isReady = false

        // The manager is built with the event handler, orientation listener and request
        // interceptor already attached, so callbacks can start as soon as it exists.
        toolsManager = AppConfig.Builder()
            .setContext(context)
            .setWebView(webView)
            .setToolsData(
                ToolsData(
                    ToolsTypeMapper.toToolsType(workType),
                    "3"
                )
            )
            .setUserData(UserData(userId))
            .setToolsListener(toolsListener)
            .setDeviceListener(deviceListener)
            .setRequestInterceptor(object : ToolsRequestInterceptor {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    webResourceRequest: WebResourceRequest?
                ): WebResourceResponse? {
                    // Every WebView resource request passes through ResourceInterceptor, which
                    // decides the response.
                    return ResourceInterceptor.intercept(view, webResourceRequest)
                }
            })
            .build()
        // Hands over a callback that was stored before any manager existed.
        toolsManager?.let { tm ->
            pendingCallback?.let {
                tm.setPendingCallback(it)
            }
        }
        // When the work is gone, the same work is reloaded through updateWork using the current
        // fields, which also drops readiness.
        toolsManager?.setWorkGoneListener {
            LogTracker.builder()
                .put("workId", workId)
                .put("workUrl", workUrl)
                .put("courseUrl", courseUrl)
                .send("CMToolsManager", "renderGoneListenerInvoke")
            updateWork(workId, workUrl, courseUrl)
        }
        applyEnvMode()
        return this
    }

    private fun handleButtonEvent(event: ToolsEvent) {
        // Missing or unknown button ids are ignored.
        when (event.value?.get("button")) {
            "button_exit" -> buttonListener?.onExit()
            "button_return" -> buttonListener?.onReturn()
            "button_complete" -> buttonListener?.onComplete()
            "button_view_back" -> buttonListener?.onViewBack()
            "button_tips" -> buttonListener?.onTips()
        }
    }
}
