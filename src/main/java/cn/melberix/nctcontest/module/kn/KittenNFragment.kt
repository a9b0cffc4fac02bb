/*
 * Hosts a KN coding tool inside a fragment: it loads a question's saved work or starting material
 * through CMToolsHelper and saves the learner's result back. create stores the question and course
 * mode in companion state, which every instance shares, and puts only the token into the
 * arguments. initData calls initCMTools, which sets up the tool, shows loading and picks one of
 * three load paths; after a successful load, a repeating 60-second autosave starts. Menu quits,
 * Nemo answer events and the timer all save through saveWork, which updates the shared question,
 * calls saveCallback and posts a submit event.
 */
package cn.melberix.nctcontest.module.kn

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentKittenNBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.examdetail.views.KittenNMenuPopupView
import cn.melberix.nctcontest.net.bean.response.KittenNQuestion
import cn.melberix.nctcontest.utils.CMToolsHelper
import cn.melberix.nctcontest.utils.CMToolsWorkType
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.ToolsButtonListener
import cn.melberix.nctcontest.utils.ToolsLoadListener
import cn.melberix.nctcontest.views.pop.LoadingHelper
import com.melberix.base.common.PageParams
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.ui.ToastUtils
import com.melberix.creativestore.dsbridge.DWebView
import com.melberix.net.base.BaseViewModel
import com.melberix.toolssdk.manager.ToolsSdkManager
import com.melberix.toolssdk.model.dsbridge.SaveResult
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.internal.toLongOrDefault
import sdk.common.log.LogTracker

class KittenNFragment : DataBindingFragment<FragmentKittenNBinding, BaseViewModel>() {

    private val loadingHelper: LoadingHelper by lazy { LoadingHelper() }
    /**
     * Arguments are the save result (null when none), whether the save should quit, and whether it
     * came from closing the loading screen. onClose passes (null, true, true) and saveWork passes
     * (result, needQuit, false).
     */
    var saveCallback: ((SaveResult?, Boolean, Boolean) -> Unit)? = null

    companion object {
        /**
         * Kept in the companion, so each create call replaces the question and mode for any
         * instance still alive. menuPopupView and the getters read these fields, not the
         * arguments.
         */
        private var currentQuestion: KittenNQuestion? = null
        private var courseMode = false

        /**
         * Only the token goes into the arguments bundle. The question and course mode live in the
         * companion fields alone.
         */
        fun create(token: String, question: KittenNQuestion?, courseMode: Boolean = false): KittenNFragment {
            currentQuestion = question
            Companion.courseMode = courseMode
            val bundle = Bundle().apply {
                putString("token", token)
            }
            return KittenNFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun provideBindingConfig() = PageParams(R.layout.fragment_kitten_n)

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(CMToolsHelper)
        context?.let { initCMTools(it, false) }
        // 监听 Nemo 答案
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER", Int::class.javaObjectType).observe(this, ::onNemoAnswer)
    }

    override fun initView() {
        // 添加菜单浮层
        getBinding()?.menuContainer?.addView(menuPopupView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to CMToolsHelper, whatever its request code.
        CMToolsHelper.onActivityResult(requestCode, resultCode, data)
    }

    fun initViewModel() {}

    override fun lazyLoad() {}

    /**
     * Built once, on first access, from currentQuestion as it is at that moment. A null result is
     * cached too, so the menu stays absent for this instance.
     */
    private val menuPopupView: KittenNMenuPopupView? by lazy {
        val context = context
        if (context != null) {
            KittenNMenuPopupView(context, currentQuestion, object : KittenNMenuPopupView.MenuActionListener {
                override fun onRedo() {
                    // Redo needs confirmation: only the OK handler runs redoWork and dismisses the
                    // dialog. The menu closes as soon as the dialog is shown.
                    TwoButtonTipsPop.show(
                        this@KittenNFragment.context,
                        rightCallback = {
                            redoWork()
                            it.dismiss()
                        },
                        contentText = ResourceUtils.getString(R.string.tips_clean_code),
                        voiceUrl = "https://media.example/14.mp3"
                    )
                    menuPopupView?.hidePop()
                }

                // Quit closes the menu, then saves with needQuit true, so the loading dialog
                // appears and saveCallback is told to quit.
                override fun onQuit() {
                    menuPopupView?.hidePop()
                    saveWork()
                }

                override fun onCheckQuestion() {}
            })
        } else {
            null
        }
    }

    private fun onNemoAnswer(value: Int?) {
        saveWork(false)
    }

    // 定时自动保存作品
    private val delayMillis = 60000L
    /**
     * Each run saves silently, then reposts itself. Removing first leaves at most one pending
     * copy, so a save happens every 60000 ms until onDestroy removes it.
     */
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            saveWork(false)
            MainHandler.removeCallbacks(this)
            MainHandler.postDelayed(delayMillis, this)
        }
    }

    /**
     * With reload false, the tool is initialised and its listeners attached. With reload true,
     * from Retry, init is skipped, but the loading callbacks are registered again and the work is
     * reloaded.
     */
    private fun initCMTools(context: Context, reload: Boolean) {
        LogTracker.builder()
            .put("设备类型", Build.MODEL)
            .put("系统版本", "Android ${Build.VERSION.RELEASE}")
            .send("KittenNFragment#loadCMTools", "开始初始化KN工具")
        if (!reload) {
            DWebView.setWebContentsDebuggingEnabled(false)
            CMToolsHelper
                .init(context, getBinding()?.toolsContainer, getToken(), CMToolsWorkType.EXAM_KN, object : ToolsLoadListener {
                    override fun onLoaded() {
                        // Removing the runnable before posting it means a later successful load
                        // restarts the 60-second countdown and does not add a second timer.
                        stopCMTools()
                        // 首次加载成功后
                        CMToolsHelper.configureLeftBar(showExit = true)
                        MainHandler.removeCallbacks(timeoutRunnable)
                        MainHandler.postDelayed(delayMillis, timeoutRunnable)
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        handleLoadError(errorCode)
                    }

                    override fun onOrientationChanged(landscape: Boolean) {
                        setLandscape(landscape)
                    }

                    override fun onEvent(toolsEvent: ToolsEvent) {
                    }
                })
                .setButtonListener(object : ToolsButtonListener {
                    override fun onExit() {
                        menuPopupView?.showPop()
                    }
                })
        }
        registerLoadingCallbacks()
        startCMTools()

        // 加载工作
        if (courseMode) {
            // 课程模式
            CMToolsHelper.updateWork(newCourseUrl = getCourseUrl())
        } else {
            // The id is kept only if it parses to a Long above zero. For example, "0", "abc" or a
            // null id fall through to the URL path.
            val workId = getWorkId()?.takeIf { it.toLongOrDefault(0L) > 0L }
            if (workId != null) {
                // 加载保存过的作品
                CMToolsHelper.updateWork(newWorkId = workId)
                LogTracker.builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .put("workId", workId)
                    .send("KittenNFragment#loadKNWork", "加载KN作品")
            } else {
                // 按作品地址和课程地址加载
                CMToolsHelper.updateWork(newWorkUrl = getWorkUrl(), newCourseUrl = getCourseUrl())
                LogTracker.builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .put("workUrl", getWorkUrl())
                    .put("courseUrl", getCourseUrl())
                    .send("KittenNFragment#loadKNWork", "加载KN作品")
            }
        }
    }

    private fun stopCMTools() {
        CMToolsHelper.toolsManager?.hideLoading()
    }

    private fun startCMTools() {
        CMToolsHelper.toolsManager?.showLoading()
    }

    private fun handleLoadError(errorCode: Int) {
        CMToolsHelper.toolsManager?.showLoadError(errorCode)
    }

    private fun registerLoadingCallbacks() {
        CMToolsHelper.toolsManager?.setLoadingListener(object : LoadingFullScreenPop.LoadingListener {
            override fun onRetry() {
                // Retry re-enters initCMTools with reload true and does nothing once the fragment
                // has no context.
                initCMTools(context ?: return, true)
            }

            override fun onClose() {
                // Closing the loading screen reports no result, with both quit and closed flags
                // set.
                saveCallback?.invoke(null, true, true)
            }
        })
    }

    private fun getToken(): String {
        // Returns an empty string when there are no arguments or no token.
        return arguments?.getString("token").orEmpty()
    }

    private fun getWorkId() = currentQuestion?.workId?.toString()

    private fun getWorkUrl() = currentQuestion?.userAnswer

    private fun getCourseUrl() = currentQuestion?.teacQuestOptRes?.questionOptInitUrl

    private fun redoWork() {
        // Reloads from the course URL only. A failure hides the tool's loading and shows a toast;
        // a success is only logged.
        CMToolsHelper.loadCourseUrl(getCourseUrl()) { success ->
            if (success) {
                LogTracker.builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .send("KittenNFragment#redoWork", "KN重新加载成功")
            } else {
                LogTracker.builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .send("KittenNFragment#redoWork", "KN重新加载失败")
                stopCMTools()
                ToastUtils.show("重置代码失败，请重试")
            }
        }
    }

    /**
     * 保存作品
     */
    private fun saveWork(needQuit: Boolean = true) {
        // Only quit-driven saves show the loading dialog; timer and Nemo saves run without it,
        // although dismiss is always called.
        if (needQuit) {
            loadingHelper.showLoading(context, "保存中...")
        }
        CMToolsHelper.saveWork { result ->
            loadingHelper.dismiss()
            // The shared question takes the result's fields only when a result is returned; a null
            // result leaves workId and userAnswer as they were. The next load path then depends on these values.
            if (result != null) currentQuestion?.apply {
                workId = result?.workId
                userAnswer = result?.url
            }
            saveCallback?.invoke(result, needQuit, false)
            // Posted after every save, successful or not, so the host activity submits the current
            // answer.
            LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java).post(Any())
            LogTracker.builder()
                .put("设备类型", Build.MODEL)
                .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                .put("workId", "${result?.workId}")
                .put("workUrl", "${result?.url}")
                .send("KittenNFragment#saveWorkAndQuit", "KN作品保存结果: " + if (result != null) "成功" else "失败")
        }
    }

    override fun onStop() {
        // The tool SDK is told the host stopped before the fragment's own onStop runs.
        ToolsSdkManager.getInstance().onHostStop()
        super.onStop()
    }

    fun setLandscape(landscape: Boolean) {
        // Nothing changes when there is no host activity.
        activity?.requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Cancels the pending autosave so the timer no longer calls saveWork after the fragment is
        // destroyed.
        MainHandler.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
