/*
 * Base fragment for a C++ tool page. It inflates a layout holding a WoodWebView, builds a
 * ToolsClient around that view from the fragment arguments, and loads the work. onViewCreated
 * fixes the order: read the arguments, build the client, then start loading, because the builder
 * needs the token and the load goes through the client. The loading UI and errors are left to the
 * abstract showLoading, dismissLoading and showError, which the client's event listener triggers
 * on success or failure. Lifecycle callbacks also report to the Sensors Data tracking helper, and
 * the client is destroyed in onDestroy.
 */
package com.melberix.toolssdk.cpp.page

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
import com.melberix.toolssdk.core.client.ToolsClient
import com.melberix.toolssdk.core.common.EventNames
import com.melberix.toolssdk.cpp.view.WoodWebView
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.model.dsbridge.CppCookieData
import com.melberix.toolssdk.model.dsbridge.DeviceOption
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class CreateCppBaseFragment : Fragment(), CppPage {
    /**
     * Stays null until createSdk runs while a context is attached. Every use is null-safe, so
     * calls made before then do nothing.
     */
    private var sdk: ToolsClient? = null
    private var webView: WoodWebView? = null
    private var workId: String? = null
    private var workUrl: String? = null
    private var token: String? = null
    private var testFullUrl: String? = null
    protected val logTag = "CreateCppFragment"

    /**
     * Open so subclasses can change how a work is loaded. The base version does nothing if the
     * client was never built.
     */
    open fun loadUrl(workId: String?, workUrl: String?) {
        sdk?.load(workId, workUrl)
    }

    private fun readArguments() {
        // When there are no arguments, all four fields become null rather than keeping their
        // earlier values.
        arguments.apply {
            token = this?.getString("token")
            workId = this?.getString("workId")
            workUrl = this?.getString("workUrl")
            testFullUrl = this?.getString("testFullUrl")
        }
    }

    /**
     * Stores the built client in sdk and also returns it. With no context attached nothing is
     * built, and the previous value, normally null, is returned.
     */
    private fun createSdk(): ToolsClient? {
        sdk?.destroy()
        context?.let {
            sdk = ToolsClient.ToolsSdkBuilder()
                .context(it)
                .webView(webView)
                .data(data = ToolsData("TANYUE_CPP"))
                .user(data = UserData(token = token, userId = 123123123, username = "sample_user"))
                .cookie(data = CppCookieData(token, Uri.parse(BuildConfig.SERVER_URL).host))
                .eventListener(listener = createEventListener())
                .orientationListener(l = createOrientationListener())
                .toolType(type = "cpp")
                .build()
        }
        return sdk
    }

    private fun createOrientationListener() = object : DeviceOrientationListener {
        override fun onOrientationChanged(option: DeviceOption?) {
            option?.let {
                // An orientation of 0 switches the activity to landscape, and any other value
                // switches it to portrait. A null option leaves the orientation unchanged.
                val isPortrait = option.orientation == 0
                activity?.requestedOrientation = if (isPortrait) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    private fun createEventListener() = object : ToolsEventListener {
        override fun onLoadFail(e: IResult<ToolsError>, throwable: Exception?) {
            Log.e(logTag, "toolLoadDidFail: $e")
            // The status code of the failure decides what showError displays.
            showError(e.status)
        }

        override fun onEvent(e: ToolsEvent) {
            ToolsLogger.log("toolSessionEvent: $e")
            // Only run-end and sidebar-click events get a detailed log line. Other event names
            // only get the generic log above.
            when (e.name) {
                EventNames.runEndEventName -> {
                    ToolsLogger.log("接收到运行结束事件")
                }
                EventNames.sidebarClickEventName -> {
                    ToolsLogger.log("侧边栏点击:${e.value?.get("id")}")
                }
            }
        }

        override fun onLoadSuccess() {
            dismissLoading()
        }

        override fun onClose() {

        }
    }

    /**
     * The loading UI is shown before loading, so a retry shows it again. Without a context the
     * loading UI stays up and nothing is loaded.
     */
    open fun startLoad() {
        showLoading()
        if (context != null) {
            loadUrl(workId, workUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_create_cpp, null)
        // Assigned here so the view is set before onViewCreated passes it to the client builder.
        webView = view.findViewById(R.id.web_view_cpp_create)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the client when the fragment is destroyed. Nothing happens if the client was
        // never built.
        sdk?.destroy()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        createSdk()
        startLoad()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }
}
