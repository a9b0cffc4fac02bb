/*
 * Shows a web view that lists works, and swaps it for a placeholder when no network is available;
 * the placeholder's retry button reloads the list. Events that the web view posts back are handled
 * only for the NEKO target. OPEN_NEKO reads a work id and a stage orientation from the payload and
 * starts the editor, and EXIT closes the host activity. In test builds a row of check boxes picks
 * the environment, stores it in AppConfig and reloads. updateContentState alone decides which view
 * is visible; it runs on view creation, on every resume and on each reload, and loadWorks runs
 * only when it reports a connection.
 */
package com.melberix.toolssdk.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.R
import com.melberix.toolssdk.activity.CreateBcmActivity
import com.melberix.toolssdk.utils.NetworkUtils
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.manager.CMTEnvMode
import com.melberix.toolssdk.manager.StageType
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.view.WorksListWebView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Open so that a subclass can override openCreateBcm and launch the editor another way.
 */
open class WorkListFragment : Fragment() {

    /**
     * These views exist only after onViewCreated, and every use goes through ?. so earlier calls
     * do nothing.
     */
    private var webView: WorksListWebView? = null
    private var viewStub: ViewStub? = null
    /**
     * Stays null until the first offline check inflates viewStub; showPlaceholder relies on that
     * null to decide whether to inflate or only re-show.
     */
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is changed in onCreate, before the view exists, so content is laid out edge
        // to edge from the first frame; with no activity attached, both helpers do nothing.
        enableCutoutMode()
        fullScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_work_list, null)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        viewStub = view.findViewById(R.id.vs)
        emptyView = null
        webView?.setEventCallback(object : WorksListWebView.EventCallback {
            override fun onEvent(event: ToolsEvent) {
                // Events for any other target, and other event names under NEKO, are ignored.
                if (event.target.id == "NEKO") {
                    if (event.name == "OPEN_NEKO") {
                        var workId = -1L
                        var bcmIsLandscape = false
                        try {
                            // Payload numbers arrive as Double, so the value is cast and then
                            // truncated. For example, 12345.0 becomes 12345, and a missing or
                            // non-numeric workId gives 0.
                            workId = (event.value?.get("workId") as? Double)?.toLong() ?: 0L
                            val stageType = event.value?.get("stageType") as? Double
                            // Landscape only when stageType, truncated to Int, equals
                            // StageType.Landscape.type; a missing or different value keeps
                            // portrait.
                            if (stageType != null && stageType.toInt() == StageType.Landscape.type)
                                bcmIsLandscape = true
                        } catch (e: Exception) {
                            // keep the values read so far when the payload is malformed
                        }
                        // Runs even after a parse failure, using whatever values were read before
                        // the exception.
                        openCreateBcm(activity, workId, bcmIsLandscape, "KN", "normal", true)
                    } else if (event.name == "EXIT") {
                        activity?.finish()
                    }
                }
            }

        })
        // Environment setup comes before the first reloadWorks, so a box that is already checked
        // sets the environment before anything loads.
        setupEnvCheckBoxes()
        reloadWorks()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun setupEnvCheckBoxes() {
        //切换环境
        val cbTest = view?.findViewById<CheckBox>(R.id.cb_test)
        val cbTest01 = view?.findViewById<CheckBox>(R.id.cb_test01)
        val cbTest02 = view?.findViewById<CheckBox>(R.id.cb_test02)
        val cbTest03 = view?.findViewById<CheckBox>(R.id.cb_test03)
        val cbTest04 = view?.findViewById<CheckBox>(R.id.cb_test04)
        val cbTest05 = view?.findViewById<CheckBox>(R.id.cb_test05)
        val cbTest06 = view?.findViewById<CheckBox>(R.id.cb_test06)
        val list = listOf(cbTest, cbTest01, cbTest02, cbTest03, cbTest04, cbTest05, cbTest06)
        cbTest?.tag = CMTEnvMode.TEST
        cbTest01?.tag = CMTEnvMode.TEST01
        cbTest02?.tag = CMTEnvMode.TEST02
        cbTest03?.tag = CMTEnvMode.TEST03
        cbTest04?.tag = CMTEnvMode.TEST04
        cbTest05?.tag = CMTEnvMode.TEST05
        cbTest06?.tag = CMTEnvMode.TEST06
        // In RELEASE, STAGING and DEV the boxes and their tv3 label are unchecked and hidden and
        // no listeners are attached, so the environment cannot change from this screen.
        if (AppConfig.getEnvMode() == CMTEnvMode.RELEASE ||
            AppConfig.getEnvMode() == CMTEnvMode.STAGING ||
            AppConfig.getEnvMode() == CMTEnvMode.DEV
        ) {
            list.forEach {
                it?.isChecked = false
                it?.visibility = View.GONE
            }
            view?.findViewById<View>(R.id.tv3)?.visibility = View.GONE
            return
        }

        // Keeps the boxes mutually exclusive. Checking one stores its tagged mode, unchecks the
        // others and reloads. An uncheck only records the click, so the last chosen environment
        // stays set even when no box is left checked.
        fun onEnvCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                // Every box in list was given a CMTEnvMode tag above, which this cast depends on.
                val checkedEnv = compoundButton.tag as CMTEnvMode
                AppConfig.setEnvMode(checkedEnv)
                list.forEach {
                    if (it != compoundButton)
                        // Each uncheck re-enters onEnvCheckedChanged with isChecked false, which skips
                        // the reload, so one selection causes one reload.
                        it?.isChecked = false
                }
                reloadWorks()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
        }
        cbTest?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        cbTest01?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        cbTest02?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        cbTest03?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        cbTest04?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        cbTest05?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        cbTest06?.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEnvCheckedChanged(compoundButton, isChecked)
        }
        // A listener does not fire for a check state that was already set, so the first box
        // already checked is applied here directly.
        list.firstOrNull { it?.isChecked == true }?.let {
            AppConfig.setEnvMode(it.tag as CMTEnvMode)
        }
    }

    /**
     * When offline, the placeholder stays up and its retry button calls this again.
     */
    private fun reloadWorks() {
        if (updateContentState()) {
            webView?.loadWorks()
        }
    }

    companion object {
        fun create() = WorkListFragment()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    private fun enableCutoutMode() {
        val layoutParams = this.activity?.window?.attributes

        // layoutInDisplayCutoutMode exists only from API 28. On older versions the attributes are
        // written back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && layoutParams != null) {

            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        this.activity?.window?.attributes = layoutParams
    }

    private fun fullScreen() {
        // Assigning the value replaces any earlier systemUiVisibility flags, so content is laid
        // out behind the status bar with stable insets.
        this.activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * By default this starts CreateBcmActivity. bcmIsLandscape is nullable here, but this fragment
     * always passes true or false.
     */
    open fun openCreateBcm(
        activity: Activity?,
        workId: Long,
        bcmIsLandscape: Boolean?,
        toolType: String,
        toolMode: String,
        canLoadResource: Boolean
    ) {
        CreateBcmActivity.start(activity, workId, bcmIsLandscape, toolType, toolMode, canLoadResource)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1001 refresh the web view's list; all other results are
        // ignored.
        if (requestCode == CreateBcmActivity.REQUEST_CODE) {
            webView?.refreshWorkList()
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Brings the visible view in line with the current network on every resume. The list is
        // reloaded only when the placeholder was showing; otherwise loading happens on view
        // creation, on retry and on an environment change.
        if (emptyView?.visibility == View.VISIBLE) reloadWorks() else updateContentState()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view together with the fragment.
        webView?.destroyWebView()
    }

    /**
     * On the first call this inflates the stub and wires its back and retry buttons, which are
     * found through the fragment's root view. Later calls only show it again, so the listeners are
     * attached once.
     */
    private fun showPlaceholder() {
        webView?.visibility = View.GONE
        if (emptyView != null)
            emptyView?.visibility = View.VISIBLE
        else {
            emptyView = viewStub?.inflate()
            val tvRetry = view?.findViewById<TextView>(R.id.action_button)
            view?.findViewById<ImageView>(R.id.back_btn)?.setOnClickListener {
                activity?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            tvRetry?.setOnClickListener {
                reloadWorks()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun showWebView() {
        webView?.visibility = View.VISIBLE
        // emptyView is still null if the network was never missing, and then there is nothing to
        // hide.
        emptyView?.visibility = View.GONE
    }

    /**
     * Returns whether a network is available and switches the views to match. For example, when
     * offline the web view is hidden, the placeholder is shown and the result is false.
     */
    private fun updateContentState(): Boolean {
        val hasNetwork = NetworkUtils.isNetworkAvailable(context)
        if (hasNetwork) {
            showWebView()
        } else {
            showPlaceholder()
        }
        return hasNetwork
    }

}
