/*
 * Hosts a tools web view inside a fragment and drives it through an AppConfig session.
 * onCreateView finds the ToolsWebView, then onViewCreated reads the launch arguments, builds the
 * AppConfig around that view and an event listener, and loads either the work page or a test URL.
 * The same AppConfig is published to CTRokiWebBizFragment's shared slot for the demo helpers and
 * cleared again in onDestroy. Session callbacks update loading, may queue a sample material, or
 * finish the activity.
 */
package com.melberix.toolssdk.fragment.roki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.CTCommonLoadingFragment
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.ToolsEventListener
import com.melberix.toolssdk.view.ToolsWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class CTRokiWebBaseFragment : CTCommonLoadingFragment() {

    private var webView: ToolsWebView? = null
    /**
     * Stays null when there is no context at initManager time, so every later toolsManager?. call
     * becomes a no-op.
     */
    private var toolsManager: AppConfig? = null

    private var token: String? = null
    private var workId: String? = null // 作品id
    private var testUrl: String? = null // 模拟url
    private var simple: Boolean? = null // 是否为简单模式

    /**
     * Reads token and webView, so readArguments and onCreateView must have run first; the user id
     * falls back to -1 when AppConfig has no user data.
     */
    private fun initManager(): AppConfig? {
        context?.let {
            toolsManager = AppConfig.BcmControllerBuilder()
                .setContext(it)
                .setToolsData(ToolsData("ROKI"))
                .setWebView(webView)
                .setUserData(UserData(token, AppConfig.getUserData()?.userId ?: -1, AppConfig.getUserData()?.username))
                .setEventListener(createSessionListener())
                .build()
        }
        CTRokiWebBizFragment.init(toolsManager)
        return toolsManager
    }

    private fun readArguments() {
        token = arguments?.getString(CTRokiWebFragment.getTokenKey())
        workId = arguments?.getString(CTRokiWebFragment.getWorkIdKey())
        testUrl = arguments?.getString(CTRokiWebFragment.getTestUrlKey())
        // With no arguments at all, simple stays null rather than false; either way the sample
        // material is skipped.
        simple = arguments?.getBoolean(CTRokiWebFragment.getSimpleKey(), false)
    }

    private fun createSessionListener(): ToolsEventListener {
        return object : ToolsEventListener {
            override fun onLoadSuccess() {
                hideLoading()
                ToolsLogger.logLoad("加载成功")
                // After a one-second wait, simple mode adds one sample actor image through the
                // shared manager.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(1000)
                    if (simple == true) {
                        CTRokiWebBizFragment.addMaterials(
                            true,
                            "https://cdn.example/dev/952/100A2E4AC34A438AA6F401FD8262E59B/5572.png"
                        )
                    }
                }
            }

            override fun onLoadFail(toolsError: IResult<ToolsError>, e: Exception?) {
                ToolsLogger.logLoad("toolLoadDidFail: $toolsError")
                showLoadingText(toolsError.status)
            }

            override fun onSessionEvent(arg: ToolsEvent) {
                ToolsLogger.logEvent("toolSessionEvent: $arg")
                // Only events flagged isKnButtonAndExit close the host; all others are just
                // logged.
                if (arg.isKnButtonAndExit) {
                    closeActivity()
                }
            }

            override fun onSessionEnd() {}
        }
    }

    override fun onRetry() = loadWorkPage()

    open fun loadWorkPage() {
        showLoading()
        if (context != null) {
            loadUrl(workId)
        }
    }

    open fun closeActivity() {
        requireActivity().finish()
    }

    open fun loadUrl(url: String?) {
        // A missing work id with a non-empty test URL goes to loadTestUrl; for example,
        // newTestInstance stores no work id, so its testUrl is loaded. Otherwise loadPage gets url
        // as is, even when it is null.
        if (url.isNullOrEmpty() && testUrl.isNullOrEmpty().not()) {
            toolsManager?.loadTestUrl(testUrl!!)
            return
        }
        toolsManager?.loadPage(url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cteditor_web, null)
        webView = view.findViewById(R.id.em_web_view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before destroy so coroutines still inside addMaterials find no manager and skip
        // their remaining calls.
        CTRokiWebBizFragment.init(null)
        toolsManager?.destroy()
    }

    override fun onResume() {
        super.onResume()
        toolsManager?.resume()
    }

    override fun onStop() {
        super.onStop()
        toolsManager?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments feed the manager's user data, and the manager must exist before
        // loadWorkPage reaches loadUrl.
        readArguments()
        toolsManager?.destroy()
        initManager()
        loadWorkPage()
    }
}
