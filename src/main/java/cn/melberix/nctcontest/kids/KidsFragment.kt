/*
 * Runs a kids exam question page that switches between a video player and an embedded tool web
 * view. initData wires up the player, the button listeners and the side-bar offset, then starts on
 * the video side. It also loads the tool URL from the "data" argument through loadBcm and requests
 * a ticket in the background. Tool web view callbacks handle saving (guarded by submitting) and
 * resetting the answer, both through ExamViewModel. Player callbacks start and stop a
 * ProgressRunnable that repeats every second while the fragment is resumed, and sideBarShown
 * decides whether lifecycle pauses and resumes go to the video or to the web view.
 */
package cn.melberix.nctcontest.kids

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import cn.melberix.mediaplayer.CMMediaExo
import cn.melberix.mediaplayer.VideoSource
import cn.melberix.mediaplayer.listener.OnVideoPlayListener
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.SoundPoolManager
import cn.melberix.nctcontest.componentbase.a.NotchManager
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.databinding.FragmentKidsBinding
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.exam.viewmodel.ExamViewModel
import cn.melberix.nctcontest.module.examdetail.model.DrawerLayoutEV
import cn.melberix.nctcontest.module.examdetail.model.MediaBean
import cn.melberix.nctcontest.net.api.QiNiuRequest
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.QiNiuGetTicket
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.PermissionUtil
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.VersionUtils
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.core.util.Utils
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache
import com.melberix.toolssdk.manager.CMTEnvMode
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.permission.PermissionInterceptor
import com.melberix.toolssdk.view.WebViewCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KidsFragment : DataBindingFragment<FragmentKidsBinding, BaseViewModel>(), OnVideoPlayListener {

    /**
     * Filled from the "media" argument in initData; its URL and name become the player's
     * VideoSource.
     */
    private var media: MediaBean? = null
    /**
     * Tool URL from the "data" argument; loadBcm runs only when it is non-null.
     */
    private var data: String? = null
    /**
     * Created once on the first start and then reused; stopProgressTimer clears the handler only
     * after this exists.
     */
    private var progressTask: ProgressRunnable? = null
    /**
     * Replaced by a new handler on every start and set to null on stop, so a ProgressRunnable
     * running after a stop finds no handler to reschedule itself on.
     */
    private var progressHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * True between onResume and onPause; startProgressTimer returns early while it is false.
     */
    private var resumed: Boolean = false
    /**
     * Set the first time startShowAnimationDelayed starts the video and never cleared here; from
     * then on onPause and onResume act on the player instead of the web view.
     */
    private var sideBarShown: Boolean = false
    private var showing: Boolean = false
    /**
     * Keeps at most one load-failure dialog open; either button or a dismiss clears it again.
     */
    private var tipsShown: Boolean = false
    /**
     * While true, scheduleCoverDelayed does nothing; startShowAnimationDelayed clears it so the
     * code side can be shown again.
     */
    private var coverHidden: Boolean = false
    private var ticket: String? = null
    /**
     * Blocks further save events until the current submit reports success or failure.
     */
    private var submitting: Boolean = false

    /**
     * Set true by toolWillLoad and false by toolLoadDidFail.
     */
    private var toolLoading: Boolean = false

    /**
     * Measured in the post block of initData, after the video view has been laid out.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /**
     * Null or empty URLs only show a toast; nothing else runs, not even the login. Otherwise the
     * SDK is set up again on each call, so a retry from the failure dialog and a reset both rerun
     * this whole setup.
     */
    private fun loadBcm(bcmUrl: String?) {
        if (TextUtils.isEmpty(bcmUrl)) {
            ToastHelper.showToastText("作品链接为空")
            return
        }
        // Without a context the SDK setup is skipped, but toolsSdkRequestLogin below still runs.
        context?.let { ctx ->
            ToolsSdk.init(ctx)
                .setEnvMode(envMode)
                .setWebView(binding?.webView)
                .configure(
                    "ROKI", "token1234",
                    "3", "123456"
                )
                .setWebViewListener(object : WebViewCallback {
                    // One status code returns at once, with no log, no dialog and no change to
                    // toolLoading. Any other failure is logged with the current question and exam
                    // identifiers, and the retry dialog is shown if it is not already open.
                    override fun toolLoadDidFail(toolsError: IResult<ToolsError>, e: Exception?) {
                        if (toolsError.status == 7052) {
                            return
                        }
                        // Read only for the log; workUrl stays null when the current question is
                        // not a KidsQuestion.
                        val question = examViewModel?.getCurrentQuestion()
                        val questionId = question?.questionId
                        var workUrl: String? = null
                        if (question is KidsQuestion) {
                            workUrl = question.teacQuestOptRes?.questionOptInitUrl
                        }
                        val examinationId = examViewModel?.getExamInfo()?.examinationId
                        val paperId = examViewModel?.paperId
                        NctLog.logKids("KidsFragment#toolLoadDidFail", requestId = mapOf(
                            "toolsError" to toolsError.toString(),
                            "exception" to e?.stackTraceToString().toString(),
                            "questionId" to questionId.toString(),
                            "workUrl" to workUrl.toString(),
                            "examinationId" to examinationId.toString(),
                            "paperId" to paperId.toString()
                        ))
                        // The flag is set before the dialog is shown, so a second failure during
                        // the same load adds no second dialog.
                        if (!tipsShown) {
                            tipsShown = true
                            context?.let { ctx ->
                                val description = getString(R.string.html_tips1)
                                TwoButtonTipsPop.show(
                                    context = ctx,
                                    rightCallback = { it.dismiss(); tipsShown = false; loadBcm(bcmUrl) },
                                    leftCallback = { it.dismiss(); tipsShown = false },
                                    contentText = description,
                                    backgroundId = R.mipmap.draft_empty,
                                    rightText = "重试",
                                    leftText = "关闭",
                                    voiceUrl = "https://media.example/16.mp3",
                                    dismissCallback = {
                                        tipsShown = false
                                        }
                                )
                            }
                        }
                        // Runs whether or not a dialog was shown, so the loading state ends on
                        // every non-ignored failure.
                        this@KidsFragment.setToolLoading(false)
                    }

                    override fun toolWillLoad() {
                        this@KidsFragment.setToolLoading(true)
                    }

                    override fun toolLoadDidFinish() {
                    }

                    // Reads the "button" entry of the event as a string; the save and eraser
                    // checks are independent, and any other value is ignored.
                    override fun toolSessionEvent(arg: ToolsEvent) {
                        if (TextUtils.equals(arg.value.get("button").toString(), "PURPLE_SAVE")) {
                            if (submitting) {
                                return
                            }
                            submitting = true
                            // With monitoring paused, success is reported locally without a
                            // submit, and the guard is released at once.
                            if (examViewModel?.isMonitorPaused == true) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    ToastHelper.showToastText("保存成功", true)
                                }
                                submitting = false
                                return
                            }
                            // The submit call is started on IO; both callbacks switch back to Main
                            // before they toast and release the submitting guard.
                            lifecycleScope.launch(Dispatchers.Main) {
                                withContext(Dispatchers.IO) {
                                    examViewModel?.submitCurrentQuestion(object: ExamActivity.SubmitCallback {
                                        override fun onSuccess() {
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ToastHelper.showToastText("保存成功", true)
                                                submitting = false
                                            }
                                        }

                                        override fun onFail(code: String) {
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ErrorMessages.showErrorToast(code, "保存失败")
                                                submitting = false
                                            }
                                        }
                                    })
                                }
                            }
                        }
                        // The eraser event only opens the reset confirmation; the reset itself
                        // happens in showResetPop.
                        if (TextUtils.equals(arg.value.get("button").toString(), "RUBBER")) {
                            showResetPop()
                        }
                    }
                })
                .setPermissionRequestListener(object : PermissionInterceptor {
                    // Both interceptors return true right away and pass the user's grant result to
                    // callback once PermissionUtil reports it.
                    override fun interceptStorage(callback: (Boolean) -> kotlin.Unit): Boolean {
                        PermissionUtil.checkPermission(requireActivity(), "请求读写文件权限",
                            "Roki编辑器需要读写文件权限才能使用",
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), "https://media.example/26.mp3"
                        ) { callback(it) }
                        return true
                    }

                    override fun interceptRecord(callback: (Boolean) -> kotlin.Unit): Boolean {
                        PermissionUtil.checkPermission(requireActivity(), "请求申请录音权限",
                            "Roki编辑器需要录音权限才能使用",
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO
                            ), "https://media.example/27.mp3"
                        ) { callback(it) }
                        return true
                    }
                })
                .loadUrl(url = bcmUrl)
        }
        toolsSdkRequestLogin()
    }

    /**
     * A successful login does nothing; a failure is only logged, with the error code, message and
     * current question and exam identifiers.
     */
    private fun toolsSdkRequestLogin() {
        ToolsSdk.requestLogin(true, {

        }) { errorCode, message ->
            val question = examViewModel?.getCurrentQuestion()
            val questionId = question?.questionId
            var workUrl: String? = null
            if (question is KidsQuestion) {
                workUrl = question.teacQuestOptRes?.questionOptInitUrl
            }
            val examinationId = examViewModel?.getExamInfo()?.examinationId
            val paperId = examViewModel?.paperId
            NctLog.logKids("KidsFragment#hideDefaultCategories", requestId = mapOf(
                "errorCode" to errorCode.toString(),
                "message" to message.toString(),
                "questionId" to questionId.toString(),
                "workUrl" to workUrl.toString(),
                "examinationId" to examinationId.toString(),
                "paperId" to paperId.toString()
            ))
        }
    }

    /**
     * The 1 ms post on the cover image runs after the current click handling. It selects the cover
     * image, clears the share image selection, makes the video INVISIBLE (it still takes layout
     * space) and pauses it.
     */
    private fun scheduleCoverDelayed() {
        if (coverHidden) return
        (view?.findViewById<View>(R.id.cover_image) as ImageView).postDelayed({
            showing = false
            if (!coverHidden) coverHidden = true
            (view?.findViewById<View>(R.id.share_image) as ImageView).isSelected = false
            (view?.findViewById<View>(R.id.cover_image) as ImageView).isSelected = true
            binding?.videoView?.visibility = View.INVISIBLE
            pauseVideo()
        }, 1)
    }

    /**
     * Only the first call starts the video and sets sideBarShown; later calls just resume it in
     * the delayed task. The task also selects the video button, clears the code button and clears
     * coverHidden.
     */
    private fun startShowAnimationDelayed() {
        binding?.let { binding ->
            if (!sideBarShown) {
                binding.videoView.startVideo()
                sideBarShown = true
            }
            binding.videoBtn.postDelayed({
                coverHidden = false
                if (!showing) showing = true
                binding.videoBtn.isSelected = true
                binding.codeBtn.isSelected = false
                binding.videoView.visibility = View.VISIBLE
                resumeVideo()
            }, 1)
        }
    }

    /**
     * The player is paused directly on the main thread; from any other thread the call is posted
     * to the view's queue.
     */
    private fun pauseVideo() {
        binding?.let { binding ->
            if (Looper.getMainLooper() != Looper.myLooper()) {
                binding.videoView.post {
                    binding.videoView.pause()
                }
            } else {
                binding.videoView.pause()
            }
        }
    }

    /**
     * Confirming sets userAnswer back to the question's initial URL. Unless monitoring is paused,
     * it saves that answer before reloading the tool. If the save fails, the previous answer is
     * put back so local state stays as it was. The dialog closes right away without waiting for
     * the save; for a question that is not a KidsQuestion, confirming only closes it.
     */
    private fun showResetPop() {
        TwoButtonTipsPop.show(
            context = Utils.getTopActivity(),
            rightCallback = {
                val currentQuestion = examViewModel?.getCurrentQuestion()
                if (currentQuestion is KidsQuestion) {
                    val previousAnswer = currentQuestion.userAnswer
                    currentQuestion.userAnswer = currentQuestion.teacQuestOptRes?.questionOptInitUrl
                    if (examViewModel?.isMonitorPaused == true) {
                        loadBcm(currentQuestion.userAnswer)
                        ToastHelper.showToastText("重置成功", true)
                    } else {
                        examViewModel?.saveStudQuestionAnswer(currentQuestion, {
                            loadBcm(currentQuestion.userAnswer)
                            ToastHelper.showToastText("重置成功", true)
                        }, { code ->
                            currentQuestion.userAnswer = previousAnswer
                            ErrorMessages.showErrorToast(code, "重置失败")
                        })
                    }
                }
                it.dismiss()
            },
            leftCallback = { it.dismiss() },
            contentText = getString(R.string.html_tips2),
            backgroundId = R.mipmap.draft_empty,
            voiceUrl = "https://media.example/14.mp3"
        )
    }

    /**
     * Compares the literal "release" with each mode name; the third comparison matches, so the
     * result is CMTEnvMode.RELEASE.
     */
    private val envMode: CMTEnvMode
        get() {
            val cmtEnvMode = if ("release" == "debug") {
                CMTEnvMode.DEV
            } else if ("release" == "itest") {
                CMTEnvMode.TEST
            } else if ("release" == "release") {
                CMTEnvMode.RELEASE
            } else if ("release" == "stag") {
                CMTEnvMode.STAGING
            } else {
                CMTEnvMode.RELEASE
            }
            return cmtEnvMode
        }

    /**
     * Mirrors pauseVideo: resumes directly on the main thread, and posts to the view from any
     * other thread.
     */
    private fun resumeVideo() {
        binding?.let { binding ->
            if (Looper.getMainLooper() != Looper.myLooper()) {
                binding.videoView.post {
                    binding.videoView.resume()
                }
            } else {
                binding.videoView.resume()
            }
        }
    }

    /**
     * Only these two info codes restart the timer; every other code is ignored.
     */
    override fun onInfo(what: Int, extra: Int) {
        if (what == 3 || what == 10008) {
            startProgressTimer()
        }
    }

    /**
     * Playing and prepared events start the timer, while pause, stop and complete stop it; each
     * start stops first, so repeated start events never stack runnables.
     */
    override fun onPlaying() {
        startProgressTimer()
    }

    override fun onPaused() {
        stopProgressTimer()
    }

    override fun onStopped() {
        stopProgressTimer()
    }

    /**
     * Errors are only logged, under the tag "MediaFragment"; the timer is left as it was.
     */
    override fun onVideoError(msg: String?) {
        LogUtil.logDebug("MediaFragment", "video play failed$msg")
    }

    override fun onPrepared() {
        startProgressTimer()
    }

    override fun onComplete() {
        stopProgressTimer()
    }

    /**
     * Does nothing unless resumed. It removes everything pending on the current handler, makes a
     * new main-thread handler and posts the task once for an immediate first run.
     */
    private fun startProgressTimer() {
        if (!resumed) return
        stopProgressTimer()
        if (progressTask == null) {
            progressTask = ProgressRunnable()
        }
        progressHandler = Handler(Looper.getMainLooper())
        progressTask?.let { progressHandler?.post(it) }
    }

    /**
     * Before any start there is no task, so nothing is cleared and the handler stays set.
     */
    private fun stopProgressTimer() {
        if (progressTask != null) {
            progressHandler?.removeCallbacksAndMessages(null)
            progressHandler = null
        }
    }

    /**
     * Null whenever the fragment is not added, so every caller's safe call skips its work then;
     * the model is looked up again on each access.
     */
    private val examViewModel: ExamViewModel?
        get() {
            var viewModel: ExamViewModel? = null
            if (isAdded) {
                viewModel = getFragmentViewModel(ExamViewModel::class.java)
            }
            return viewModel
        }

    fun setToolLoading(toolLoading: Boolean) {
        this.toolLoading = toolLoading
    }

    /**
     * Computes whole-percent progress and posts itself again after 1000 ms. For example, position
     * 30000 with duration 120000 gives 3000000 / 120000 = 25. A duration of 0 is divided as 1, so
     * the raw position is passed. The loop ends when binding is null or progressHandler has been
     * cleared.
     */
    private inner class ProgressRunnable : Runnable {
        override fun run() {
            binding?.let { binding ->
                val currentPositionWhenPlaying = binding.videoView.getCurrentPositionWhenPlaying()
                val duration = binding.videoView.getDuration()
                val progress = currentPositionWhenPlaying * 100 / (if (duration == 0L) 1L else duration)
                onProgressChanged(
                    binding.videoView.progressBar,
                    progress.toInt(),
                    false
                )
                progressHandler?.postDelayed(this, 1000)
            }
        }

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun provideBindingConfig(): PageParams = PageParams(layoutId = R.layout.fragment_kids)

    /**
     * Runs the setup in order: player and listeners, side-bar layout, the first video show, the
     * tool load, then the ticket request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Cleared so that saving works again on a fresh setup.
        submitting = false
        binding?.let { binding ->
            media = mediaArg
            binding.videoView.setOnVideoPlayListener(this)
            binding.videoView.setUp(VideoSource(media?.video_url, media?.video_name).apply {
                this.looping = false
            }, 0, CMMediaExo::class.java)
            // The video button shows the player and hides the web view; the code button below does
            // the opposite and then schedules the cover change.
            binding.videoBtn.setDebouncedClickListener {
                this@KidsFragment.binding?.videoView?.show()
                this@KidsFragment.binding?.webView?.hide()
                SoundPoolManager.getInstance().setVolume()
                startShowAnimationDelayed()
            }
            binding.codeBtn.setDebouncedClickListener {
                this@KidsFragment.binding?.videoView?.hide()
                this@KidsFragment.binding?.webView?.show()
                SoundPoolManager.getInstance().setVolume()
                scheduleCoverDelayed()
            }
            // Both buttons only post events on the named LiveEventBus channels; the drawer opening
            // and the final submit are handled by whoever observes them.
            binding.questionCardBtn.setDebouncedClickListener {
                LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_DRAWER_LAYOUT", DrawerLayoutEV::class.java)
                    .post(DrawerLayoutEV(true))
            }
            binding.prevQuestionBtn.setDebouncedClickListener {
                examViewModel?.goToPreviousQuestion()
            }
            binding.submitBtn.setDebouncedClickListener {
                LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_RESULT", Any::class.java)
                    .post(Any())
            }
            // Posted so that it runs after layout, when the video view's width and height are
            // known; the side bar becomes visible at that point.
            binding.videoView.post {
                videoWidth = binding.videoView.width
                videoHeight = binding.videoView.height
                this@KidsFragment.binding?.sideBar?.visibility = View.VISIBLE
                ConstraintLayout.LayoutParams(videoWidth, videoHeight).apply {
                    bottomToBottom = R.id.rootLayout
                    endToEnd = R.id.rootLayout
                }
            }
            // The notch height is added to the side bar's start margin only when it is at most a
            // quarter of the screen width. For example, width 1080 and notch 80 give 80 ≤ 270, so
            // the margin grows by 80, while a notch of 300 adds 0.
            val activity = this.activity
            activity?.let { act ->
                val notchHeight = NotchManager.getInstance().getNotchHeight(act)
                val offset =
                    if (notchHeight <= VersionUtils.getScreenWidth(act) / 4) notchHeight else 0
                val sideBar = binding.sideBar
                val params = sideBar.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = params.marginStart + offset
                sideBar.layoutParams = params
            }
            // The page opens on the video side, which also sets sideBarShown.
            startShowAnimationDelayed()
        }
        // Read outside the binding block, so the tool URL is loaded even when binding is null.
        data = dataArg

        data?.let {
            loadBcm(it)
        }
        // The ticket is fetched on IO and stored without a thread switch. A failed request is
        // caught inside this coroutine and leaves ticket null.
        lifecycleScope.launch(Dispatchers.IO){
            try {
                val qiNiuGetTicket: QiNiuGetTicket =
                    ServiceCache.getService(QiNiuRequest::class.java).obtainQiNiuGetTicket()
                ticket = qiNiuGetTicket.ticket
            } catch (e: Exception) {
                LogUtil.logDebug("KidsFragment", "obtain ticket failed ${e.message}")
            }
        }

    }

    override fun initView() {

    }

    override fun lazyLoad() {
    }

    /**
     * Non-null assertion: a missing "media" entry throws here.
     */
    private val mediaArg: MediaBean
        private get() = arguments?.getParcelable("media")!!
    private val dataArg: String?
        private get() = arguments?.getString("data")

    /**
     * Every result is passed to ToolsSdk after the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ToolsSdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the player, drops pending progress posts and destroys the inner web view; if
     * binding is already null, none of this runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.let { binding ->
            binding.videoView.release()
            progressHandler?.removeCallbacksAndMessages(null)
            progressHandler = null
            binding.webView.dWebView.destroy()
        }
    }


    /**
     * Once the video has been started, only the player is paused; before that, only the web view
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        if (sideBarShown) {
            pauseVideo()
        } else {
            binding?.webView?.dWebView?.onPause()
        }

    }

    /**
     * Mirrors onPause: resumes the player once sideBarShown is true, and the web view otherwise.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (sideBarShown) {
            resumeVideo()
        } else {
            binding?.webView?.dWebView?.onResume()
        }
    }

    companion object {
        /**
         * The keys match mediaArg and dataArg; a null data argument means no tool page is loaded.
         */
        fun newInstance(mediaBean: MediaBean, data: String?): KidsFragment {
            val args = Bundle()
            args.putParcelable("media", mediaBean)
            args.putString("data", data)
            val fragment = KidsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
