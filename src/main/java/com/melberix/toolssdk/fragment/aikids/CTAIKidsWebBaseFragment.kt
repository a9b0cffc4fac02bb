/*
 * Hosts a web tool in a fragment and ties it to the page lifecycle through a ToolsClient bridge.
 * onCreateView keeps the web view; onViewCreated then reads the token and URLs, builds the bridge
 * around that web view and starts loading, an order each step relies on. Load results and page
 * events return through the listener from createEventListener, which hides the loading view,
 * reports ready, exits or saves a role. onResume, onStop and onDestroy forward to the bridge,
 * which stays null if no context was attached when it was built.
 */
package com.melberix.toolssdk.fragment.aikids

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.melberix.toolssdk.R
import com.melberix.toolssdk.core.client.ToolsClient
import com.melberix.toolssdk.cpp.view.WoodWebView
import com.melberix.toolssdk.fragment.CTCommonLoadingFragment
import com.melberix.toolssdk.fragment.roki.CTRokiWebBizFragment
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.ToolsEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("JavascriptInterface")
open class CTAIKidsWebBaseFragment : CTCommonLoadingFragment() {

    /**
     * web
     */
    private var webView: WoodWebView? = null

    /**
     * Builds the bridge only when a context is attached; otherwise bridge stays null and every
     * later bridge?. call does nothing. The user data carries the token, so readArguments must run
     * first.
     */
    private fun createBridge(): ToolsClient? {
        bridge?.destroy()
        bridge = null
        context?.let {
            bridge = ToolsClient.ToolsSdkBuilder()
                .context(it)
                .toolsData(ToolsData("AI_KIDS"))
                .webView(webView)
                .userData(UserData(token, 123123123L, "demo_user"))
                .listener(createEventListener())
                .build()
        }
        return bridge
    }

    /**
     * Keys come from CTAIKidsWebFragment's companion; a key the factory did not set reads as null,
     * so a course instance has a null testUrl and a test instance a null courseUrl.
     */
    private fun readArguments() {
        token = arguments?.getString(CTAIKidsWebFragment.tokenKey)
        courseUrl = arguments?.getString(CTAIKidsWebFragment.courseUrlKey)
        testUrl = arguments?.getString(CTAIKidsWebFragment.testUrlKey)
    }


    /**
     * 桥接
     */
    private var bridge: ToolsClient? = null

    /**
     * token
     */
    private var token: String? = null

    /**
     * 课程地址
     */
    private var courseUrl: String? = null

    /**
     * 测试地址
     */
    private var testUrl: String? = null


    private fun createEventListener(): ToolsEventListener {
        return object : ToolsEventListener {

            override fun toolLoadDidFinish() {
                hideLoading()
                ToolsLogger.info("加载成功")

                // Waits one second on the main thread before telling the page the host is ready; a
                // failure is only logged.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(1000)
                    getBridge()?.notifyReady(success = {
                        ToolsLogger.debug("通知ready成功")
                    }, error = { code, msg ->
                        ToolsLogger.debug("通知ready失败")

                    })
                }

            }

            override fun toolLoadDidFail(toolsError: IResult<ToolsError>, e: Exception?) {
                ToolsLogger.info("toolLoadDidFail: $toolsError")
                // Shows the failure's status in the loading view instead of hiding it.
                showLoadingText(toolsError.status)
            }

            override fun toolSessionEvent(arg: ToolsEvent) {
                ToolsLogger.trace("toolSessionEvent: $arg")
                val buttonId = arg.target.id
                val dataType = arg.value?.get("type")
                val url = arg.value?.get("url")?.toString()
                val isActor = arg.value?.get("materialType") == "actor"

                // Exiting does not end handling: the AI_KIDS check below still runs for the same
                // event.
                if (arg.isKnButtonAndExit) {
                    exitPage()
                }

                if (buttonId == "AI_KIDS") {
                    // A SAVE event without a url passes the string "empty" on, then closes the
                    // hosting activity.
                    if (dataType == "SAVE") {
                        //**** saveAIKids **** 保存角色
                        CTRokiWebBizFragment.saveAIKids(
                            isActor,
                            url ?: "empty"
                        )
                        requireActivity().finish()
                    }
                }


            }

            override fun onToolClosed() {

            }

        }
    }


    override fun onRetry() = startLoad()

    open fun startLoad() {
        //show loading anim
        showLoading()

        // Without an attached context nothing loads and the loading view stays shown.
        val context = context ?: return
        loadUrl(courseUrl)
    }


    open fun exitPage() {
        requireActivity().finish()
    }

    protected fun getBridge(): ToolsClient? {
        return bridge
    }


    @SuppressLint("SetJavaScriptEnabled")
    open fun loadUrl(url: String?) {
        // 没有课程地址时优先加载测试地址
        if (url.isNullOrEmpty()) {
            // Example: courseUrl null and testUrl set goes to loadTestUrl with the token; both
            // empty falls through to load with the empty url.
            if (!testUrl.isNullOrEmpty()) {
                bridge?.loadTestUrl(testUrl!!, token)
                return
            }
        }
        bridge?.let {
            it.load(url = url)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //初始化布局
        val rootView = inflater.inflate(R.layout.ai_kids_fragment_web_lyout, null)

        //获取view
        webView = rootView.findViewById(R.id.ai_kids_web_view)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        bridge?.destroy()
    }

    override fun onResume() {
        super.onResume()
        bridge?.resume()
    }

    override fun onStop() {
        super.onStop()
        bridge?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //读取传参
        readArguments()

        //创建桥接
        createBridge()

        //加载方式
        startLoad()
    }

}
