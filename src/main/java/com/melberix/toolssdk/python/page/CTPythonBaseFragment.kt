/*
 * Hosts a web-based tool page. Once onCreateView has set webView, onViewCreated reads the
 * arguments, builds a ToolsClient around that view and loads the work through it, in that order:
 * the builder needs the token and hardware flag, and loading needs the stored client. The
 * eventListener and orientationListener objects carry the client's callbacks back to the loading
 * view, failure handling and screen orientation. The client also receives activity results and is
 * released on destroy.
 */
package com.melberix.toolssdk.python.page

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import cn.melberix.nctcontest.BuildConfig
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.R
import com.melberix.toolssdk.core.common.EventNames
import com.melberix.toolssdk.core.common.session.ToolsSessionConfig
import com.melberix.toolssdk.core.client.ToolsClient
import com.melberix.toolssdk.network.interceptor.TestHeaderInterceptor
import com.melberix.toolssdk.network.interceptor.TokenInterceptor
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.cpp.view.WoodWebView
import com.melberix.toolssdk.model.dsbridge.CppCookieData
import com.melberix.toolssdk.model.dsbridge.DeviceOption
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener

/**
 * 启动 app 的基类
 */

abstract class CTPythonBaseFragment : Fragment(), PythonPageContract {
    /**
     * Stays null if the fragment had no context when initClient ran. Every later use is a safe
     * call, so loading, result forwarding and release then do nothing.
     */
    private var toolsClient: ToolsClient? = null
    protected val logTag = "CreateCppFragment"
    private var token: String? = null
    private var workId: String? = null
    private var workUrl: String? = null
    private var testFullUrl: String? = null
    /**
     * Null when the fragment has no arguments; if there are arguments but no "hardware" key,
     * getBoolean yields false.
     */
    private var hardware: Boolean? = null
    private var webView: WoodWebView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        // Runs after onCreateView, so webView is already set when initClient hands it to the
        // builder.
        initClient()
        loadWork()
    }
    private fun initClient(): ToolsClient? {
        toolsClient?.release()
        toolsClient = null

        context?.let {
            toolsClient = ToolsClient.ToolsSdkBuilder()
                .context(it)
                .webView(webView)
                .toolsData(ToolsData("PYTHON"))
                .userData(UserData(token, 123123123L, "testuser"))
                .cookieData(CppCookieData(token, Uri.parse(BuildConfig.SERVER_URL).host))
                .eventListener(eventListener)
                .userAgent("muxiannian/1.9.4 lunar2-turtle")
                .orientationListener(orientationListener)
                .type("cpp")
                .serverConfig(listOf(TokenInterceptor("test", token), TestHeaderInterceptor("test")), "community_partner_app_api", BuildConfig.SERVER_URL)
                .build()
        }
        // Binds this page, then sets the session config: a fresh ToolsSessionConfig when hardware
        // is true, and null otherwise, including when the flag itself is null.
        toolsClient?.bindPage(this)
        toolsClient?.config = if (hardware ==true) {
            ToolsSessionConfig.create()
        } else {
            null
        }
        return toolsClient
    }

    /**
     * The getter builds a new listener on each access. An orientation of 0 requests landscape, any
     * other value such as 1 requests portrait, and a null option changes nothing.
     */
    private val orientationListener: DeviceOrientationListener
        get() = object : DeviceOrientationListener {
            override fun onOrientationChanged(option: DeviceOption?) {
                option?.let {
                    activity?.requestedOrientation = if (option.orientation == 0)
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }

    open fun loadWork() {
        // The loading view is shown before the context check, so it appears even when no load is
        // started.
        showLoading()
        context?.let {
            loadWorkPage(workId,workUrl)
        }
    }

    open fun loadWorkPage(workId: String?, workUrl: String?) {
        toolsClient?.run{
            load(workId, workUrl)
        }
    }

    private fun readArguments() {
        token = arguments?.getString("token")
        workId = arguments?.getString("workId")
        workUrl = arguments?.getString("workUrl")
        hardware = arguments?.getBoolean("hardware")
        testFullUrl = arguments?.getString("testFullUrl")
    }

    /**
     * Also rebuilt on each access. Success hides the loading view and logs the web view's user
     * agent; failure passes the result status to this fragment's onLoadFail(Int).
     */
    private val eventListener: ToolsEventListener
        get() = object : ToolsEventListener {
            override fun onLoadSucceed() {
                hideLoading()
                ToolsLogger.log("UA:" + webView?.currentWebView?.settings?.userAgentString)
            }

            override fun onLoadFail(toolsError: IResult<ToolsError>, e: Exception?) {
                Log.e(logTag, "toolLoadDidFail: $toolsError")
                this@CTPythonBaseFragment.onLoadFail(toolsError.status)
            }

            override fun onEvent(arg: ToolsEvent) {
                ToolsLogger.info("toolSessionEvent: $arg")
                // Only the end event and the sidebar click event are logged; the sidebar branch
                // reads the "id" entry of the event value, which may be null.
                when (arg.name) {
                    EventNames.endEventName() -> {
                        ToolsLogger.info("接收到运行结束事件")
                    }
                    EventNames.sidebarClickEventName() -> {
                        val value = arg.value
                        ToolsLogger.info("侧边栏点击:" + value?.get("id"))
                    }
                    else -> {}
                }
            }

            override fun onReady() {
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ToolsLogger.log("触发python fragment的onActivityResult方法")
        // Every result is passed to the client unfiltered; with no client nothing happens.
        toolsClient?.run {
            handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the returned root becomes the fragment's view.
        val view = inflater.inflate(R.layout.ct_python_fragment_create_app, null)

        webView = view.findViewById(R.id.tools_c)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the client after the fragment's own teardown.
        toolsClient?.release()
    }



}
