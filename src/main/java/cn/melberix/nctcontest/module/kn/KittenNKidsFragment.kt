/*
 * Hosts a block-coding exam tool inside a fragment and keeps the student's work saved. initData
 * registers CMToolsHelper as a lifecycle observer and calls initTools, which wires the tool's
 * callbacks, starts a session and loads the work from the course URL, a positive work id, or the
 * saved answer URL. Once the tool reports loaded, a self-rescheduling task saves every 60 seconds
 * without quitting, and a bus channel can trigger the same quiet save. saveWork writes the
 * returned id and URL back into question and hands the result to saveCallback, together with
 * whether the host should leave the page.
 */
package cn.melberix.nctcontest.module.kn

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import cn.melberix.mediaplayer.CMMediaExo
import cn.melberix.mediaplayer.CMStdVideoView
import cn.melberix.mediaplayer.VideoDataSource
import cn.melberix.mediaplayer.listener.OnVideoPlayListener
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentKittenKidsNBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.examdetail.views.KittenNMenuPopupView
import cn.melberix.nctcontest.net.bean.response.KittenNKidsQuestion
import cn.melberix.nctcontest.utils.CMToolsHelper
import cn.melberix.nctcontest.utils.CMToolsWorkType
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.ToolsButtonListener
import cn.melberix.nctcontest.utils.ToolsLoadListener
import cn.melberix.nctcontest.views.pop.LoadingHelper
import com.melberix.base.common.PageParams
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.ui.ToastHelper
import com.melberix.creativestore.dsbridge.DWebView
import com.melberix.net.base.BaseViewModel
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.model.dsbridge.SaveResult
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.internal.toLongOrDefault
import sdk.common.log.LogTracker

class KittenNKidsFragment : DataBindingFragment<FragmentKittenKidsNBinding, BaseViewModel>() {

    /**
     * question and fromCourse are companion fields, so every instance shares them, and the last
     * createInstance call decides what all instances load and save to.
     */
    companion object Factory {
        private var question: KittenNKidsQuestion? = null
        private var fromCourse = false

        /**
         * Only token travels in the arguments bundle and is read back by getToken. The default
         * fromCourse of false makes initTools load by work id or work URL instead of the course
         * URL.
         */
        fun createInstance(
            token: String,
            question: KittenNKidsQuestion?,
            fromCourse: Boolean = false
        ): KittenNKidsFragment {
            Factory.question = question
            Factory.fromCourse = fromCourse
            val bundle = Bundle()
            bundle.putString("token", token)

            return KittenNKidsFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Receives the save result, whether the host should leave the page, and whether the call came
     * from the tool's loading pop (true, always with a null result) or from saveWork (false).
     * saveWork's log treats a null result as a failed save.
     */
    var saveCallback: ((result: SaveResult?, needQuit: Boolean, isByCMTools: Boolean) -> Unit)? =
        null

    private val loadingHelper: LoadingHelper by lazy {
        LoadingHelper()
    }
    private var videoView: CMStdVideoView? = null

    // 自动保存时间：60秒
    private val timeoutMillis: Long = 60 * 1000L

    // 自动保存轮训任务（1分钟）
    private val autoSaveTask: Runnable = object : Runnable {
        override fun run() {
            saveWork(false)
            MainHandler.removeCallbacks(this)
            MainHandler.postDelayed(timeoutMillis, this)
        }
    }

    /**
     * Built lazily, on first access from initView. Lazy caches the result, so if there is no
     * context at that moment it stays null for the fragment's life and no menu callbacks exist.
     */
    private val menuView: KittenNMenuPopupView? by lazy {
        context?.let { context ->
            KittenNMenuPopupView(context, question, object : KittenNMenuPopupView.MenuActionListener {
                override fun onRedo() {
                    // Redo asks for confirmation first. Only the agree action reloads the course
                    // and dismisses the pop, while the menu folds immediately either way.
                    TwoButtonTipsPop.show(
                        context = this@KittenNKidsFragment.context,
                        rightCallback = {
                            redoWork()
                            it.dismiss() // 关闭弹窗
                        },
                        contentText = ResourceUtils.getString(R.string.kn_redo_tips),
                        voiceUrl = "https://media.example/14.mp3"
                    )
                    menuView?.hidePop() // 折叠菜单
                }

                override fun onCheckQuestion() {
                }

                // saveWork runs with its default doQuit of true, so a loading pop appears and
                // saveCallback later gets needQuit true.
                override fun onQuit() {
                    menuView?.hidePop() // 折叠菜单
                    saveWork()
                }
            }).apply {
                setFullVideoPlayCallback { showDemoVideo() } // 播放示例视频
            }
        }
    }

    // 重做作品（从题目加载一次）
    private fun redoWork() {
        // Reloads the initial course URL over the current work. On success it only logs. On
        // failure it also stops the tool's loading view and shows a toast asking the user to
        // retry.
        CMToolsHelper.loadCourseUrl(getCourseUrl()) { isSuccess ->
            if (isSuccess) {
                LogTracker
                    .builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .send("KittenNKidsFragment#redoWork", "KN重新加载成功")
            } else {
                LogTracker
                    .builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .send("KittenNKidsFragment#redoWork", "KN重新加载失败")

                stopWebTools()
                ToastHelper.show("重置代码失败，请重试")
            }
        }
    }

    private fun stopWebTools() {
        CMToolsHelper.toolsManager?.stopLoading()
    }

    // 设置平台页面事件回调
    private fun bindToolsCallbacks() {
        // Retry reruns initTools with isReload true. That skips CMToolsHelper.init and its
        // listeners but rebinds these callbacks, starts a new session and loads the work again.
        // Close reports a null result with needQuit true.
        CMToolsHelper.toolsManager?.setLoadingListener(object : LoadingFullScreenPop.LoadingListener {
            override fun onRetry() {
                context?.let { initTools(it, true) }
            }

            override fun onClose() {
                saveCallback?.invoke(null, true, true)
            }
        })
    }

    private fun initTools(context: Context, isReload: Boolean = false) {
        LogTracker
            .builder()
            .put("设备类型", Build.MODEL)
            .put("系统版本", "Android ${Build.VERSION.RELEASE}")
            .send("KittenNKidsFragment#loadCMTools", "开始初始化KN工具")

        // Only the first load creates the tool inside toolsLayout and attaches the load and button
        // listeners. A reload reuses them.
        if (!isReload) {
            DWebView.setWebContentsDebuggingEnabled(false)
            CMToolsHelper.init(
                context,
                getBinding()?.toolsLayout,
                getToken(),
                CMToolsWorkType.EXAM_KN,
                object : ToolsLoadListener {
                    // Hides the loading view, enables interaction and video mode, then starts
                    // autosave. Cancelling first means a later onLoaded, such as after a retry,
                    // restarts the 60-second wait instead of starting a second chain.
                    override fun onLoaded() {
                        stopWebTools()
                        // 开启可交互
                        CMToolsHelper.setStageState(true)
                        CMToolsHelper.configureLeftBar(showViewBack = hasDemoVideo())

                        // 开启自动保存
                        MainHandler.removeCallbacks(autoSaveTask)
                        MainHandler.postDelayed(timeoutMillis, autoSaveTask)
                    }

                    override fun onOrientationChanged(isLandscape: Boolean) {
                        setLandscape(isLandscape)
                    }

                    // The raw error code goes straight to the tool manager as its state, with no
                    // mapping here.
                    override fun onError(errorCode: Int, errorMsg: String) {
                        setToolsState(errorCode)
                    }

                    override fun onEvent(event: ToolsEvent) {
                    }
                }
            ).setButtonListener(object : ToolsButtonListener {
                // The tool's close button opens the menu popup instead of leaving, so quitting
                // goes through the menu's onQuit and a save.
                override fun onExit() {
                    menuView?.showPop()
                }

                // 显示示例视频
                override fun onViewBack() {
                    showDemoVideo()
                }
            })
        }

        bindToolsCallbacks()

        // 开始一个Tools运行会话
        startToolsSession()

        // 加载作品
        if (fromCourse) {
            // Course mode always loads the initial course URL and ignores any saved work id or
            // answer.
            CMToolsHelper.updateWork(newCourseUrl = getCourseUrl())
        } else {
            // The id is kept only if it parses to a positive long. toLongOrDefault yields 0 for
            // text that isn't a number, so "123" loads by id, while "0", "-5" or "abc" fall
            // through to the URL branch.
            val workId = getWorkId()?.takeIf { it.toLongOrDefault(0L) > 0L }
            if (workId != null) {
                CMToolsHelper.updateWork(newWorkId = workId)
                LogTracker
                    .builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .put("workId", workId)
                    .send("KittenNKidsFragment#loadKNWork", "加载KN作品")
            } else {
                // Passes both the saved answer URL and the course URL; either may be null when
                // question lacks them.
                CMToolsHelper.updateWork(newWorkUrl = getWorkUrl(), newCourseUrl = getCourseUrl())
                LogTracker
                    .builder()
                    .put("设备类型", Build.MODEL)
                    .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                    .put("workUrl", getWorkUrl())
                    .put("courseUrl", getCourseUrl())
                    .send("KittenNKidsFragment#loadKNWork", "加载KN作品")
            }
        }
    }

    /**
     * Null when question or its option resources are absent.
     */
    private fun getCourseUrl(): String? = question?.teacQuestOptRes?.questionOptInitUrl

    private fun getToken(): String {
        // Falls back to an empty string when the argument is missing.
        return arguments?.getString("token") ?: ""
    }

    private fun getWorkId(): String? = question?.workId?.toString()

    private fun getWorkUrl(): String? = question?.userAnswer

    /**
     * doQuit defaults to true. Autosave and the bus channel pass false, so no loading pop is
     * shown.
     */
    internal fun saveWork(doQuit: Boolean = true) {
        if (doQuit) {
            loadingHelper.showLoading(context, "保存中...")
        }
        // The callback dismisses the loading pop even when none was shown. It copies the result's
        // id and URL into the shared question, so a later initTools in this process loads the
        // saved work. A null result leaves both fields as they were. It then notifies saveCallback
        // and posts on the submit channel.
        CMToolsHelper.saveWork(callback = { result ->
            loadingHelper.dismiss()
            if (result != null) {
                question?.workId = result.workId
                question?.userAnswer = result.url
            }
            saveCallback?.invoke(result, doQuit, false)
            LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java).post(Any())
            LogTracker
                .builder()
                .put("设备类型", Build.MODEL)
                .put("系统版本", "Android ${Build.VERSION.RELEASE}")
                .put("workId", result?.workId.toString())
                .put("workUrl", result?.url.toString())
                .send("KittenNKidsFragment#saveWorkAndQuit", "KN作品保存结果: ${if (result != null) "成功" else "失败"}")
        })
    }

    // 设置平台状态
    private fun setToolsState(state: Int) {
        CMToolsHelper.toolsManager?.setState(state)
    }

    // 显示示例视频
    private fun showDemoVideo() {
        // Each call builds a new full-size video view over contentLayout and stores it in
        // videoView, so the pause, resume and teardown overrides reach it.
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        videoView = CMStdVideoView(context)
        videoView?.apply {
            setFullScreenMode(true)
            setControlsVisible(false)
            setOnVideoPlayListener(object : OnVideoPlayListener {
                // On completion the view removes itself from contentLayout and clears the
                // reference, so later lifecycle calls do nothing.
                override fun onComplete() {
                    getBinding()?.contentLayout?.removeView(this@apply)
                    videoView = null
                }

                override fun onPrepared() {
                }

                override fun onError(message: String?) {
                }

                override fun onInfo(what: Int, extra: Int) {
                }

                override fun onPlaying() {
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onPaused() {
                }

                override fun onReleased() {
                }
            })

            setUp(VideoDataSource(question?.demoVideo, "").apply {
                // With looping off, playback ends and onComplete fires, which removes the overlay.
                looping = false // 单视频播放，不加强loop模式
            }, 0, CMMediaExo::class.java)

            startVideo() // 开始播放
        }

        getBinding()?.contentLayout?.addView(videoView, params)
    }

    // 开始一个Tools运行会话
    private fun startToolsSession() {
        CMToolsHelper.toolsManager?.startSession()
    }

    // 设置横竖屏模式
    fun setLandscape(isLandscape: Boolean) {
        // Does nothing when the fragment has no host activity.
        activity?.let {
            it.requestedOrientation = if (isLandscape) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * False when question, or its demo video, is null or empty.
     */
    fun hasDemoVideo(): Boolean = question?.demoVideo.orEmpty().isNotEmpty()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CMToolsHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Keeps the demo video in step with the fragment's visibility; both calls do nothing when
        // no video is showing.
        videoView?.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resumeVideo()
    }

    override fun onStop() {
        // The SDK is notified before the superclass stops the fragment.
        ToolsSdk.getInstance().onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The view is detached from whatever parent holds it, so it does not outlive the destroyed
        // view hierarchy.
        val videoViewParent = videoView?.parent as? ViewGroup
        videoViewParent?.removeView(videoView)
        videoView = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Autosave is cancelled only here, not in onDestroyView. The chain keeps running while the
        // fragment exists without a view.
        MainHandler.removeCallbacks(autoSaveTask)
        super.onDestroy()
    }

    override fun provideBindingConfig() = PageParams(R.layout.fragment_kitten_kids_n)

    override fun initView() {
        // The menu fills contentLayout, the same container the demo video overlays.
        getBinding()?.contentLayout?.addView(
            menuView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    fun initViewModel() {
    }

    override fun lazyLoad() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // CMToolsHelper observes this fragment's lifecycle from before the tool is created.
        lifecycle.addObserver(CMToolsHelper)

        context?.let {
            initTools(it)
        }

        // Registered with this fragment as owner. Each Int posted on the channel triggers a save
        // that keeps the page open; the value itself is ignored.
        LiveEventBus.get("CHANNEL_SAVE_KN_KIDS_ANSWER", Int::class.javaObjectType).observe(
            this,
            Observer<Int> { saveWork(false) } // 自动保存：不关闭页面
        )
    }
}
