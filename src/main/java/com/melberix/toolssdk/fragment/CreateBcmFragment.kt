/*
 * Hosts a web-based creation tool inside a fragment. The companion factory that builds the
 * fragment picks which source the tool loads, and an AppConfig controller built from those
 * arguments drives the web view and receives the fragment's lifecycle calls. The fragment listens
 * to that controller for load finish, load failure, session events and orientation requests, and
 * shows a full-screen loading popup until loading ends or turns it into an error view. Every exit
 * goes through a quit popup, an optional state-change tips popup and a save step, and each path
 * ends with the activity finishing. Subclasses change the behaviour by overriding the open hooks
 * for loading, saving and popups.
 */
package com.melberix.toolssdk.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.melberix.toolssdk.R
import com.melberix.toolssdk.activity.CreateBcmActivity
import com.melberix.toolssdk.bridge.BridgeCallHelper
import com.melberix.toolssdk.bridge.BridgeConfigHelper
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.manager.StageType
import com.melberix.toolssdk.model.dsbridge.DeviceOption
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.SaveResult
import com.melberix.toolssdk.model.dsbridge.ToolsData
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.model.dsbridge.UserData
import com.melberix.toolssdk.model.pickcat.PickCatQuitPopConfig
import com.melberix.toolssdk.view.ToolsWebView
import com.melberix.toolssdk.view.DeviceOrientationListener
import com.melberix.toolssdk.view.ToolsEventListener
import com.melberix.toolssdk.view.dialog.BcmStateChangeTipsPop
import com.melberix.toolssdk.view.dialog.CreateBcmPageQuitePop
import com.melberix.toolssdk.view.dialog.LoadingDialog
import com.melberix.toolssdk.view.dialog.PickCatQuitPop
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.lanreza.commonui.popup.Popup
import com.lanreza.commonui.xpopup.core.BasePopupView

/**
 * Implements ToolsEventListener and DeviceOrientationListener so that the controller built in
 * initFromArguments can call back into it. Every use of that controller is null-safe, so callbacks
 * or lifecycle events that arrive before it is built do nothing.
 */
open class CreateBcmFragment : Fragment(), ToolsEventListener, DeviceOrientationListener {
    /**
     * Tips popup shown when the web page reports unsaved state changes. It is read and replaced
     * through the companion helpers, so a second one is not stacked while one is showing.
     */
    private var stateTipsPop: BasePopupView? = null
    /**
     * Created in initFromArguments and rebuilt on every retry from the loading error view. It
     * stays null until the view is created and a context is available.
     */
    private var bcmController: AppConfig? = null
    private val useQuitPop = true
    /**
     * Created on the first show and reused afterwards, so retries and error models update the same
     * popup.
     */
    private var fullScreenLoadingPop: LoadingFullScreenPop? = null
    /**
     * Last quit popup built by buildQuitPopup; it is checked before another is built so that only
     * one is on screen.
     */
    private var pageQuitPop: BasePopupView? = null
    private var webView: ToolsWebView? = null
    /**
     * Default tool mode and tool type, replaced by the ToolMode and ToolsData arguments when those
     * are present.
     */
    private var toolMode: String = "normal"
    private var toolsData: String = "KN"
    /**
     * Null means no orientation preference; createQuitPopConfig treats null as false.
     */
    private var isLandscape :Boolean? = null
    private var showPublishButton = false
    private var quitPop: CreateBcmPageQuitePop? = null
    /**
     * Saving dialog; showSavingDialog replaces it with a new one each time it runs.
     */
    private var loadingDialog: LoadingDialog? = null
    companion object {

        /**
         * Each factory stores one source key plus the shared ToolsData, ToolMode and
         * showPublishButton keys. isLandscape is written only when non-null, so a missing
         * preference later reads back as false from Bundle.getBoolean. The source key that is
         * stored decides which branch initFromArguments takes.
         */
        fun createWithWorkId(
            workId: Long,
            isLandscape :Boolean?,
            toolType :String,
            toolMode: String,
            showPublishButton: Boolean,
        ): CreateBcmFragment {
            return CreateBcmFragment().apply {
                arguments = Bundle().apply {
                    putLong("workId", workId)
                    putString("ToolsData", toolType)
                    putString("ToolMode", toolMode)
                    isLandscape?.let {
                        putBoolean("isLandscape", it)
                    }
                    putBoolean("showPublishButton", showPublishButton)
                }
            }
        }
        /**
         * The workUrl key routes to openWorkById, which passes the URL to loadWork with no work
         * id.
         */
        fun createWithWorkUrl(
            workUrl: String,
            isLandscape :Boolean?,
            toolType :String,
            toolMode: String,
            showPublishButton: Boolean,
        ): CreateBcmFragment {
            return CreateBcmFragment().apply {
                arguments = Bundle().apply {
                    putString("workUrl", workUrl)
                    putString("ToolsData", toolType)
                    putString("ToolMode", toolMode)
                    isLandscape?.let {
                        putBoolean("isLandscape", it)
                    }
                    putBoolean("showPublishButton", showPublishButton)
                }
            }
        }
        /**
         * Stored under workCourse, which reaches loadWork as the course argument.
         */
        fun createWithCourseUrl(
            courseUrl: String,
            isLandscape :Boolean?,
            toolType :String,
            toolMode: String,
            showPublishButton: Boolean
        ): CreateBcmFragment {
            return CreateBcmFragment().apply {
                arguments = Bundle().apply {
                    putString("workCourse", courseUrl)
                    putString("ToolsData", toolType)
                    putString("ToolMode", toolMode)
                    isLandscape?.let {
                        putBoolean("isLandscape", it)
                    }
                    putBoolean("showPublishButton", showPublishButton)
                }
            }
        }
        /**
         * The miao code key is checked before the test URL, so it wins if both keys are present.
         */
        fun createWithMiaoCode(
            miaoCode: String,
            isLandscape :Boolean?,
            toolType :String,
            toolMode: String,
            showPublishButton: Boolean
        ): CreateBcmFragment {
            return CreateBcmFragment().apply {
                arguments = Bundle().apply {
                    putString("workNemoMiaoCode", miaoCode)
                    putString("ToolsData", toolType)
                    putString("ToolMode", toolMode)
                    isLandscape?.let {
                        putBoolean("isLandscape", it)
                    }
                    putBoolean("showPublishButton", showPublishButton)
                }
            }
        }
        /**
         * A template id is used only when workId, workUrl and workCourse are all absent. A
         * fragment made here meets that condition, since this factory stores none of them.
         */
        fun createWithTemplateId(
            templateId: String,
            isLandscape :Boolean?,
            toolType :String,
            toolMode: String,
            showPublishButton: Boolean
        ): CreateBcmFragment {
            return CreateBcmFragment().apply {
                arguments = Bundle().apply {
                    putString("workTemplateId", templateId)
                    putString("ToolsData", toolType)
                    putString("ToolMode", toolMode)
                    isLandscape?.let {
                        putBoolean("isLandscape", it)
                    }
                    putBoolean("showPublishButton", showPublishButton)
                }
            }
        }
        /**
         * Uses the key constant shared with CreateBcmActivity, so both read the same test URL
         * argument.
         */
        fun createWithTestUrl(
            testFullUrl: String,
            isLandscape: Boolean?,
            toolType: String,
            toolMode: String,
            showPublishButton: Boolean
        ): CreateBcmFragment {
            return CreateBcmFragment().apply {
                arguments = Bundle().apply {
                    putString(CreateBcmActivity.workTestFullUrlKey, testFullUrl)
                    putString("ToolsData", toolType)
                    putString("ToolMode", toolMode)
                    isLandscape?.let {
                        putBoolean("isLandscape", isLandscape)
                    }
                    putBoolean("showPublishButton", showPublishButton)
                }
            }
        }
        private var sharedToolsData: String? = null
        /**
         * The companion entry points below forward to the fragment's private members. This lets
         * the back-press callback, the popup listeners and other callers reach those members.
         */
        fun requestQuit(fragment: CreateBcmFragment ){
            fragment.showQuitPopup()
        }
        fun getStateTipsPop (fragment: CreateBcmFragment ):BasePopupView?{
            return fragment.stateTipsPop
        }
        fun getBcmController (fragment: CreateBcmFragment ):AppConfig?{
            return fragment.bcmController
        }
        fun getPageQuitPop (fragment: CreateBcmFragment ):BasePopupView?{
            return fragment.pageQuitPop
        }

        /**
         * Saves without finishing; the outcome goes to onSaveSuccess.
         */
        fun triggerSave(fragment: CreateBcmFragment  ){
            fragment.saveWork()
        }
        fun triggerSaveAndFinish(fragment: CreateBcmFragment  ){
            saveAndFinish(fragment)
        }
        fun setStateTipsPop (fragment: CreateBcmFragment ,pop: BasePopupView?){
             fragment.stateTipsPop = pop
        }
        /**
         * save and finish
         */
        private fun saveAndFinish(pageFragment: CreateBcmFragment) {
            // Both the success and the failure callback dismiss the dialog, report through
            // onSaveFinished with skipIfTemplate set, and finish the activity. The page therefore
            // closes whether or not the save succeeded; a failure reports a null result.
            pageFragment.showSavingDialog()
            pageFragment.bcmController?.save("",
                {
                    pageFragment.dismissLoadingDialog()
                    pageFragment.onSaveFinished(true, it, true)
                    pageFragment.activity?.finish()
                },
                { _, _ ->
                    pageFragment.dismissLoadingDialog()
                    pageFragment.onSaveFinished(false, null, true)
                    pageFragment.activity?.finish()
                })
        }
        /**
         * Leaving runs the save-permission check and exit, then dismisses the tips popup.
         */
        private fun onLeaveClick(pageFragment: CreateBcmFragment ,view: View){
            pageFragment.checkWorkSaveAndExit()
            pageFragment.stateTipsPop?.dismiss()
        }
        /**
         * Saves and then finishes, then dismisses the tips popup; the outcome arrives at
         * onSaveFinished.
         */
        private fun onSaveAndLeaveClick(pageFragment: CreateBcmFragment ,view: View){
            saveAndFinish(pageFragment)
            pageFragment.stateTipsPop?.dismiss()
        }
    }
    /**
     * show loading error
     */
    private fun showLoadingError(errorCode: Int) {
        // If the loading popup has not been created yet, the error model is dropped and nothing is
        // shown.
        fullScreenLoadingPop?.setModel(
            ErrorMessages.loadingErrorModel(errorCode)
        )
    }
    /**
     *create quit popup
     */
    open fun createQuitPopup(context: Context): CreateBcmPageQuitePop {
        // Returns the popup and also keeps it in quitPop. Close runs handleExit before dismissing
        // the page quit popup, so the exit flow's own popups or saving dialog start while this
        // popup is closing.
        return PickCatQuitPop(
            context = context,
            pickCatConfig = createQuitPopConfig(),
            pageQuitListener = object : CreateBcmPageQuitePop.PageQuitListener {
                override fun onEditClick(view: View) {
                    getBcmController(this@CreateBcmFragment)?.editWork()
                }
                override fun onCloseClick(view: View) {
                    handleExit()
                    getPageQuitPop(this@CreateBcmFragment)?.dismiss()
                }
                override fun onShareClick(view: View) {
                    getBcmController(this@CreateBcmFragment)?.shareWork()
                }
                override fun onDeleteClick(view: View) {
                    triggerSave(this@CreateBcmFragment)
                    getPageQuitPop(this@CreateBcmFragment)?.dismiss()
                }
            }
        ).also { quitPop = it }
    }
    /**
     *builder quit popup
     */
    private fun buildQuitPopup(context :Context): BasePopupView{
       // Builds, shows and returns the popup in one chain; the returned view is what showQuitPopup
       // stores in pageQuitPop. A back press or a touch outside dismisses it.
       return Popup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(createQuitPopup(context))
            .show()
    }
    /**
     * save work info
     */
    private fun saveWork() {
        showSavingDialog()
        // The failure callback also calls onSaveSuccess, passing null. Overriders must therefore
        // treat a null result as a failed save; the error code and message are not passed on.
        bcmController?.save("",
            {
                dismissLoadingDialog()
                onSaveSuccess(it)
            },
            { code, msg ->
                dismissLoadingDialog()
                onSaveSuccess(null)
            })
    }
    /**
     * consume save result
     */
    open fun onSaveSuccess(result: SaveResult?) {}
    /**
     * save result before the page finishes
     */
    open fun onSaveFinished(success: Boolean, result: SaveResult?, skipIfTemplate: Boolean) {}
    /**
     * show save dialog
     */
    private fun showSavingDialog() {
        // A dialog that is still showing is dropped before a new one is created. With no context,
        // loadingDialog becomes null and show does nothing.
        if (loadingDialog?.isShowing == true){
            dismissLoadingDialog()
            loadingDialog = null
        }
        loadingDialog = context?.let { LoadingDialog(it,"正在保存作品") }
        loadingDialog?.show()
    }
    /**
     * show full loading
     */
    private fun showLoadingFullScreen() {
        context?.let { ctx ->
            if (fullScreenLoadingPop == null) {
                // Retry reruns initFromArguments, which shows this popup again and builds a new
                // controller; close finishes the activity.
                fullScreenLoadingPop = LoadingFullScreenPop.create(
                    context = ctx,
                    listener = object : LoadingFullScreenPop.LoadingListener {
                        override fun onRetry() {
                            initFromArguments()
                        }
                        override fun onClose() {
                            activity?.finish()
                        }
                    }
                )
            }
            fullScreenLoadingPop?.show()
        }
    }
    /**
     * show quit popup
     */
    private fun showQuitPopup() {
        context?.let { ctx ->
            if (useQuitPop) {
                // Builds a new popup only when none is showing, so repeated exit requests do not
                // stack popups. Comparing isShow with true also covers a null popup.
                if (pageQuitPop?.isShow()!=true){
                    pageQuitPop = buildQuitPopup(ctx)
                }
            } else {
                checkWorkSaveAndExit()
            }
        }
    }
    /**
     * load testUrl
     */
    open fun loadTestUrl(testFullUrl: String, isLandscape: Boolean?) {
        // The isLandscape parameter is not used here; subclasses can override this method to apply
        // it.
        bcmController?.loadTestUrl(testFullUrl)
    }
    override fun onLoadingFinished() {
        // Called by the controller when the tool has loaded; it dismisses only the full-screen
        // loading popup.
        hideLoading()
    }
    /**
     * hide loading
     */
    open fun hideLoading() {
        fullScreenLoadingPop?.dismiss()
    }
    /**
     * exit action
     */
    open fun handleExit() {
        // Publishable pages first ask the web page whether its state changed; all other pages go
        // straight to the save check.
        if (isPublishable()) {
            checkBcmChangeState()
        } else {
            checkWorkSaveAndExit()
        }
    }
    /**
     * check whether the work may be saved, then save and exit
     */
    open fun checkWorkSaveAndExit() {
        // Template-based works ask the controller whether saving is allowed. False finishes
        // without saving, while true or a null result saves and then finishes. All other works
        // always save and then finish.
        if (hasWorkTemplateId()) {
            bcmController?.checkWorkSaveEnable{
                result ->
                if (result?.enable == false) {
                    activity?.finish()
                } else {
                    triggerSaveAndFinish(this)
                }
            }
        } else {
            saveAndFinish(this)
        }
    }
    /**
     * has workTemplateId
     */
    open fun hasWorkTemplateId(): Boolean {
        // Reads the argument on every call, so an empty template id counts as absent.
        val workTemplateId = arguments?.getString("workTemplateId", null)
        return !workTemplateId.isNullOrEmpty()
    }
    /**
     * state change tips
     */
    open fun checkBcmChangeState() {
        // Nothing happens if the controller, its web view reference or the referenced view is
        // null, so the exit request is dropped in that case.
        bcmController
            ?.getWebViewReference()
            ?.get()
            ?.let {
                BridgeCallHelper.getBcmChangeState(
                    webView = it,
                    successCallback = { result ->
                        if (result?.message == true) {
                            if (getStateTipsPop(this)?.isShow() != true && context != null) {
                                setStateTipsPop(this,createStateChangePopup(requireContext()))
                            }
                        } else {
                            checkWorkSaveAndExit()
                        }
                    },
                    errorCallback = { _, _ ->
                        checkWorkSaveAndExit()
                    }
                )
            }
    }
    /**
     *show state change tips
     */
    open fun createStateChangePopup(context: Context): BasePopupView {
        // Leave runs the save check and exit; save-and-leave saves and then finishes. Both dismiss
        // the popup afterwards.
        return Popup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(
                BcmStateChangeTipsPop(
                    context,
                    publish = {
                        onLeaveClick(this ,it)
                    } ,
                    save = {
                        onSaveAndLeaveClick(this,it)
                    }
                )
            )
            .show()
    }
    /**
     * menu config
     */
    open fun createQuitPopConfig(): PickCatQuitPopConfig {
        // The delete and edit buttons are always shown; the publish button follows the
        // showPublishButton argument.
        return PickCatQuitPopConfig(
            showPublish = showPublishButton,
            isLandscape = isLandscape?:false,
            showDeleteButton = true,
            showEditButton = true
        )
    }
    /**
     * is publish
     */
    open fun isPublishable(): Boolean {
        // True only when the publish-button argument is set and getIsLandscape returns true; null
        // counts as not landscape.
        return showPublishButton && getIsLandscape() == true
    }
    open fun getIsLandscape (): Boolean?{
        return isLandscape
    }
    override fun onToolPageIdle() {

    }
    /**
     * BCM LOAD FAIL
     */
    override fun onToolLoadFail(toolsError: IResult<ToolsError>, error: java.lang.Exception?) {
        // The status of the error result selects the error model shown in the loading popup.
        Log.e("TAG", "toolLoadDidFail: $toolsError")
        showLoadingError(toolsError.status)
    }
    /**
     * bcm event
     */
    override fun onToolSessionEvent(data: ToolsEvent) {
        Log.d("TAG", "toolSessionEvent: $data")
        // Only a BUTTON event whose button is EXIT is handled, and it opens the quit popup; all
        // other events are only logged.
        when {
            data.value?.get("type") == "BUTTON" &&
                    data.value?.get("button") == "EXIT" -> showQuitPopup()
        }
    }
    /**
     * change screen
     */
    override fun applyOrientation(option: DeviceOption?) {
        if (option != null){
            // Any non-zero orientation forces portrait, while 0 requests landscape. A null option
            // leaves the requested orientation unchanged.
            val isPortraitForced = option.orientation != 0
            activity?.requestedOrientation = if (isPortraitForced)
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
    /**
     * full Screen
     */
    open fun fullScreen(){
        // The assignment replaces every flag on the decor view with these three.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // 稳定布局
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or // 全屏
                View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
    }
    /**
     *  is landscape or portrait
     */
    open fun isLandscapeMode(): Boolean {
        // Any orientation other than portrait counts here, so an undefined orientation also reads
        // as landscape.
        return resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
    }
    /**
     * 关闭保存弹窗
     */
    open fun dismissLoadingDialog(){
        loadingDialog?.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window setup runs before the view is created: the immersive flags go on the window
        // attributes first, then the decor view flags are set.
        applyImmersiveWindow()
        fullScreen()
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isLandscapeMode()) {
                        requestQuit(this@CreateBcmFragment)
                    } else {
                        isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        isEnabled = true
                    }
                }
            })
    }
    open fun applyImmersiveWindow() {
        // Reads the window attributes, changes them and writes them back at the end. That final
        // assignment is what applies the flag and cutout changes to the window.
        val layoutParams = activity?.window?.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 及以上：使用新 API 隐藏系统栏
            val insetsController = activity?.window?.decorView?.let { decorView ->
                ViewCompat.getWindowInsetsController(decorView)
            }
            insetsController?.hide(WindowInsetsCompat.Type.systemBars()) // 隐藏所有系统栏
            insetsController?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE // 滑动时短暂显示系统栏
        } else {
            // API 30 以下：使用废弃的 SYSTEM_UI_FLAG_* 标志
            layoutParams?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // 隐藏导航栏
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 沉浸式（滑动时短暂显示系统栏）
                    )
        }
        // 处理刘海屏、挖孔屏等异形屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // 应用到当前 Activity 的 Window
        activity?.window?.attributes = layoutParams
    }
    /**
     * fragment dsbridge bind webview
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root view's layout parameters are not resolved against
        // the container. webView must be found here, before onViewCreated, because
        // initFromArguments hands it to the controller builder.
        val view = inflater.inflate(R.layout.activity_bcm, null)
        webView = view.findViewById(R.id.webView)
        return view
    }
    /**
     * bcm controller
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the controller can handle activities it started.
        bcmController?.onActivityResult(requestCode, resultCode, data)
    }
    open fun onViewReady() { }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before onViewReady, so subclass setup in that hook runs with the
        // controller already built.
        initFromArguments()
        onViewReady()
    }
    open fun initFromArguments() {
        // Shows the loading popup first. It stays up until onLoadingFinished, or turns into the
        // error view on failure.
        showLoadingFullScreen()
        // Absent keys read as -1 for workId and as null for the strings.
        val workId =  arguments?.getLong("workId", -1L)
        val workUrl = arguments?.getString("workUrl", null)
        val workCourse = arguments?.getString("workCourse", null)
        val workTemplateId = arguments?.getString("workTemplateId", null)
        val workNemoMiaoCode = arguments?.getString("workNemoMiaoCode", null)
        val workTestFullUrl = arguments?.getString(CreateBcmActivity.workTestFullUrlKey, null)
        toolsData = arguments?.getString("ToolsData", toolsData) ?: toolsData
        // a shared tool type overrides the one from the arguments
        toolsData = sharedToolsData ?: toolsData
        toolMode = arguments?.getString("ToolMode", toolMode)?: toolMode
        showPublishButton = arguments?.getBoolean("showPublishButton", false)?:false
        isLandscape = if (arguments?.containsKey("isLandscape") == true) arguments?.getBoolean("isLandscape") else null
        // Bundle.getBoolean returns false when the key is missing, so an unset preference arrives
        // as false rather than null.
        val landscape = arguments?.getBoolean("isLandscape")
        val nUserId = AppConfig.currentUserData()?.userId?:-1L
        val username = AppConfig.currentUserData()?.username?:""
        context?.let { ctx ->
            bcmController = AppConfig.BcmControllerBuilder()
                .context(ctx)
                 .webView(webView)
                .toolsData(ToolsData(toolsData, toolMode = toolMode))
                .userData(UserData(AppConfig.currentUserData()?.token,nUserId,username))
                .toolsEventListener(this)
                .deviceOrientationListener(this)
                .bridgeConfig(BridgeConfigHelper.create())
                .build()
            // The order of checks decides ties. A template id wins only when no id, URL or course
            // was given; then comes the miao code, then the test URL, and everything else goes to
            // openWorkById. For example, workId 42 together with a template id goes to
            // openWorkById, since workId is not -1.
            when {
                workId == -1L && workUrl == null && workCourse == null && workTemplateId != null ->
                    openByTemplate(workTemplateId,landscape)
                workNemoMiaoCode != null ->
                    openByMiaoCode(workNemoMiaoCode,landscape)
                workTestFullUrl != null ->
                    loadTestUrl(workTestFullUrl,landscape)
                else ->{
                    openWorkById(workId, workUrl, workCourse, landscape)
                }
            }
        }
    }
    /**
     * open work by id, url or course
     */
    open fun openWorkById(workId: Long?, workUrl: String?, courseUrl: String?, isLandscape: Boolean?) {
        // A workId of -1 is passed as null, while 123 becomes "123". Only a true isLandscape
        // selects the landscape stage; otherwise stageType is null.
        bcmController?.loadWork(
            workId = if (workId != -1L) workId.toString() else null, // 非-1才传入
            workUrl = workUrl,
            workCourse = courseUrl,
            stageType = if (isLandscape == true) StageType.Landscape  else null,
        )
    }
    /**
     * miaoCode builder
     */
    open fun openByMiaoCode(miaoCode: String, isLandscape: Boolean?) {
        // The isLandscape parameter is not passed on here or in openByTemplate; overriders may use
        // it.
        bcmController?.loadByMiaoCode(miaoCode)
    }
    /**
     * template builder
     */
    open fun openByTemplate(templateId: String, isLandscape: Boolean?) {
        bcmController?.loadByTemplateId(templateId)
    }
    override fun onResume() {
        super.onResume()
        // Resume and pause reach the controller after the fragment's own handling, while stop and
        // destroy reach it before. The controller therefore shuts down while the fragment is still
        // in its prior state.
        bcmController?.onResume()
    }
    override fun onStop() {
        bcmController?.onStop()
        super.onStop()
    }
    override fun onPause() {
        super.onPause()
        bcmController?.onPause()
    }
    override fun onDestroy() {
        bcmController?.onDestroy()
        // Dismisses the full-screen loading popup so that it does not outlive the fragment.
        hideLoading()
        super.onDestroy()
    }
}
