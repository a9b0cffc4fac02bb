/*
 * Hosts a WoodWebView behind a loading screen and drives a ToolsClient session that loads content
 * into it. onCreateView finds the web view. onViewCreated then reads the arguments, builds the
 * session around that view and starts the load, so the view must exist before the session is
 * built. The event listener hides the loading screen on success, shows the error status on failure
 * and closes the activity on an exit event. The session is released in onDestroy, and subclasses
 * reach it through getToolSession.
 */
package com.melberix.toolssdk.fragment.codelab

import android.net.Uri
import android.os.Bundle
import cn.melberix.nctcontest.BuildConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melberix.toolssdk.R
import com.melberix.toolssdk.core.client.ToolsClient
import com.melberix.toolssdk.cpp.view.WoodWebView
import com.melberix.toolssdk.fragment.CTCommonLoadingFragment
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.model.dsbridge.CppCookieData
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.ToolsEventListener

/**
 * @Desc:创建toolSession，基本回调
 */
open class CodeLabWebBaseFragment : CTCommonLoadingFragment() {

    /**
     * Stays null if no context was attached when createToolSession ran; every use is a null-safe
     * call, so the loads and release then do nothing.
     */
    private var toolSession: ToolsClient? = null
    private var webView: WoodWebView? = null

    /**
     * Filled only by readArguments from the keys in the CodeLabWebFragment companion; a missing
     * argument stays null, and loadUrl treats null the same as empty.
     */
    private var token: String? = null
    private var projectCode: String? = null
    private var projectId: String? = null
    private var fileUrl: String? = null
    private var testUrl: String? = null

    private fun readArguments() {
        token = arguments?.getString(CodeLabWebFragment.tokenKey)
        projectCode = arguments?.getString(CodeLabWebFragment.projectCodeKey)
        projectId = arguments?.getString(CodeLabWebFragment.projectIdKey)
        fileUrl = arguments?.getString(CodeLabWebFragment.fileUrlKey)
        testUrl = arguments?.getString(CodeLabWebFragment.testUrlKey)
    }

    /**
     * Returns the field, so the result is null when the context is null; webView is taken as it is
     * at this moment, which is why this runs after onCreateView.
     */
    private fun createToolSession(): ToolsClient? {
        toolSession?.release()
        toolSession = null
        context?.let { context ->
            toolSession = ToolsClient.ToolsSdkBuilder()
                .context(context)
                .toolsData(ToolsData("CODE_LAB"))
                .webView(webView)
                .userData(UserData(token, 123123123, "demo_user"))
                .cookieData(CppCookieData(token, Uri.parse(BuildConfig.SERVER_URL).host))
                .eventListener(createToolCallback())
                .build()
        }
        return toolSession
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // The layout must contain R.id.webview, or webView stays null and the session gets no
        // view.
        val root = inflater.inflate(R.layout.tools_codelab_fragment, null)
        webView = root.findViewById<WoodWebView>(R.id.webview)

        return root
    }

    /***
     * 创建回调监听器
     */
    private fun createToolCallback(): ToolsEventListener = object : ToolsEventListener {

        override fun onLoadSuccess() {
            hideLoading()
            ToolsLogger.info("加载成功")
        }

        // On failure the loading screen stays up and its text becomes the error's status.
        override fun onLoadFailed(toolsError: IResult<ToolsError>, e: Exception?) {
            ToolsLogger.info("toolLoadDidFail: $toolsError")
            showLoadingText(toolsError.status)
        }

        override fun onSessionEvent(arg: ToolsEvent) {
            ToolsLogger.verbose("toolSessionEvent: $arg")
            // Only events flagged isKnButtonAndExit end the host activity; all other events are
            // just logged.
            if (arg.isKnButtonAndExit) closeActivity()
        }

        override fun onSessionEnd() {

        }

    }

    override fun onRetry() = loadContent()

    /**
     * The loading screen shown here is hidden by onLoadSuccess; no URL is passed, only the fileUrl
     * argument.
     */
    open fun loadContent() {
        showLoading()

        context?.let {
            loadUrl(null, fileUrl)
        }
    }

    open fun closeActivity() {
        requireActivity().finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        toolSession?.release()
    }

    //绑定session的
    protected fun getToolSession() = toolSession

    /**
     * Project identifiers take priority: if either projectCode or projectId is non-empty,
     * loadProject runs whatever the URLs are. Otherwise an empty fileUrl with a non-empty testUrl
     * loads the test URL with the token, and every other case calls load. For example,
     * newInstanceWithTestUrl arguments give null project fields and a null fileUrl, so loadTestUrl
     * is chosen.
     */
    open fun loadUrl(url: String?, fileUrl: String?) {
        //判断是否加载压缩包
        if (projectCode.isNullOrEmpty() && projectId.isNullOrEmpty()) {
            if (fileUrl.isNullOrEmpty() && !testUrl.isNullOrEmpty()) {
                toolSession?.loadTestUrl(testUrl!!, token)
            } else {
                toolSession?.load(url, fileUrl)
            }
        } else {
            toolSession?.loadProject(projectCode, projectId)
        }

    }

    /**
     * The order matters: arguments must be read before the session uses the token, and the session
     * must exist before loadContent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //创建包装类
        readArguments()
        createToolSession()
        loadContent()
    }
}
