/*
 * Shows the waiting screen for an exam section and moves it through five states as time passes.
 * The "contest" extra drives a load of the wait info. When the view model publishes that info,
 * onWaitInfoLoaded parses the section times and starts one CountDownTimer that runs until the
 * section end. Each tick picks a handle* method, which changes the screen only when examStatusType
 * differs from its own state and then queues the matching sound through playSound. The enter
 * button's listener is removed before the start and after the end. Leaving works only through the
 * back icon, which asks for confirmation while the exam is pending or open.
 */
package cn.melberix.nctcontest.module.exam

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.ActivityExamWaitingBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.formatClock
import cn.melberix.nctcontest.module.exam.viewmodel.ExamWaitingViewModel
import cn.melberix.nctcontest.module.examdetail.model.MediaBean
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.StudWaitExamInfoData
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.ImageLoader
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.UrlConfig
import cn.melberix.nctcontest.views.pop.CommonPopV3
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.TimeZone

class ExamWaitingActivity : DataBindingActivity<ActivityExamWaitingBinding, ExamWaitingViewModel>(),
    View.OnClickListener {

    /**
     * Shared player from AudioPlayerManager.getInstance(), assigned in initData; onStop pauses it
     * and onDestroy releases it.
     */
    lateinit var discoverMediaManager: AudioPlayerManager

    /**
     * Read from the "contest" extra; loadWaitInfo, onWaitInfoLoaded and enterExam dereference it
     * with !!, so the screen needs it to be present.
     */
    var contest: ExamInfo? = null
    /**
     * Holds the single timer made per wait-info load; it is cancelled before replacement and again
     * in onDestroy.
     */
    var countDownTimer: CountDownTimer? = null

    private var isMockExam: Boolean = false
    /**
     * Current screen state, one of the STATE_EXAM_* values. It starts at -1 so the first handle*
     * call always applies its changes. It also picks the sound in playSound and decides whether
     * the back icon asks for confirmation.
     */
    var examStatusType = -1

    /**
     * One listener shared by every playback so the lottie sound icon follows the audio.
     */
    private val audioListener by lazy { WaitAudioListener(this) }

    override fun initDataBindConfig(): PageParams = PageParams(R.layout.activity_exam_waiting)

    override fun initData() {
        applyImmersiveBar()
        // Re-applies the immersive bar whenever the system bars become visible again.
        window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            onSystemUiVisibilityChanged(this, visibility)
        }
        // Keeps the display awake while the countdown runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        contest = intent.getParcelableExtra("contest")
        isMockExam = intent.getBooleanExtra(IS_MOCK_EXAM, false)

        mBinding.lottieSound.imageAssetsFolder = "lottie"
        mBinding.lottieSound.setAnimation("lottie/sound.json")
        discoverMediaManager = AudioPlayerManager.getInstance()

        mBinding.lottieSound.setOnClickListener(this@ExamWaitingActivity)
        mBinding.ivBack.setOnClickListener(this@ExamWaitingActivity)
        mBinding.btnEnterExam.setOnClickListener(this@ExamWaitingActivity)
        // Retrying requests the wait info again; the examInfo observer then rebuilds the timer
        // from the new data.
        mBinding.retryView.setReloadListener { loadWaitInfo() }

        loadWaitInfo()

        mViewModel.examInfo.observe(this) { info ->
            onWaitInfoLoaded(this, info)
        }

        // startExam is sent once per screen with empty callbacks, separately from
        // beginSectionExam, which runs when the user enters.
        contest?.run {
            mViewModel.startExam(examinationId.toInt(), {}, {})
        }
    }

    private fun loadWaitInfo() {
        // The result does not come back through the callbacks passed here; it arrives through
        // mViewModel.examInfo.
        mViewModel.loadStudWaitExamInfo(contest?.examinationId!!.toInt(), null, {})
    }

    /**
     * Shows the status bar with dark text and hides the navigation bar only on devices that have
     * one.
     */
    private fun applyImmersiveBar() {
        val bar = ImmersionBar.with(this)
        with(bar) {
            this@ExamWaitingActivity.showStatusBar()
            statusBarDarkFont(true)
            if (this@ExamWaitingActivity.hasNavigationBar()) {
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            }
            init()
        }
    }

    private fun cancelCountDown() {
        if (countDownTimer == null) {
            return
        }
        countDownTimer?.cancel()
    }

    /**
     * Takes the timer as a parameter so onWaitInfoLoaded can start the one it has just stored.
     */
    private fun startCountDown(countDownTimer: CountDownTimer?) {
        if (countDownTimer == null) {
            return
        }
        countDownTimer.start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // Confirmation is needed only while waiting or started; timeout, end and the
                // initial -1 state close the screen at once.
                if (examStatusType == STATE_EXAM_WAITING_MORE || examStatusType == STATE_EXAM_WAITING || examStatusType == STATE_EXAM_START) {
                    var tipsWord = R.string.exam_wait_end
                    var soundPath: String
                    when (examStatusType) {
                        STATE_EXAM_WAITING_MORE -> {
                            tipsWord = R.string.exam_wait_more_end
                            soundPath = "https://audio.example/810/will_begin_detect_if_quit.mp3"
                        }

                        STATE_EXAM_WAITING -> {
                            tipsWord = R.string.exam_wait_end
                            soundPath = "https://audio.example/810/cep_will_begin_quit_sure.mp3"
                        }

                        else -> {
                            soundPath = "https://audio.example/810/ceping_begin_return_sure.mp3"
                        }
                    }
                    CommonPopV3(this@ExamWaitingActivity)
                        .setRightTextRes(R.string.global_cancel).setLeftText("确认")
                        .setCallback {
                            // Only callback value 0 closes the screen; any other value leaves the
                            // popup dismissed and the screen open.
                            if (it == 0) {
                                this@ExamWaitingActivity.finish()
                            }
                        }.setCenterTextRes(tipsWord).enableCloseIcon(false)
                        .setSoundPath(soundPath)
                        .setDismissOnClick(true)
                        .setTouchOutsideDismiss(false).showPopup()
                } else {
                    this@ExamWaitingActivity.finish()
                }
            }

            R.id.lottie_sound -> {
                // Restarts the icon animation, then replays the sound for the current state.
                mBinding.lottieSound.imageAssetsFolder = "lottie"
                mBinding.lottieSound.setAnimation("lottie/sound.json")
                mBinding.lottieSound.playAnimation()
                playSound()
            }

            R.id.btn_enter_exam -> {
                enterExam()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        discoverMediaManager.release()
        // Stops the timer so its ticks no longer call handle* methods after the screen is
        // destroyed.
        cancelCountDown()
    }

    /**
     * System back does nothing, so the back icon is the user's way out.
     */
    override fun onBackPressed() {}

    override fun onStop() {
        super.onStop()
        // Pauses audio while the screen is not visible.
        discoverMediaManager.pause()
    }

    /**
     * Called on every tick while the start is more than 30 minutes away. The early return makes
     * the setup and the sound happen once per entry into this state, not every second.
     */
    fun handleExamWaitingMore() {
        if (examStatusType == STATE_EXAM_WAITING_MORE) {
            return
        }
        examStatusType = STATE_EXAM_WAITING_MORE
        mBinding.ivStatus.visibility = View.GONE
        mBinding.tvCountdown.setTextColor(Color.WHITE)
        mBinding.tvCountdown.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.dp_28)
        )
        mBinding.tvTips.setTextColor(Color.parseColor("#868E96"))
        mBinding.tvTips.text = "测评即将开始，请在此页面耐心等待。"
        // Removes the listener so the enter button does nothing before the start.
        mBinding.btnEnterExam.setOnClickListener(null)
        mBinding.btnEnterExam.setBackgroundResource(R.drawable.bg_btn_disabled)
        playSound()
    }

    /**
     * Same as handleExamWaitingMore, for the last 30 minutes before the start.
     */
    fun handleExamWaiting() {
        if (examStatusType == STATE_EXAM_WAITING) {
            return
        }
        examStatusType = STATE_EXAM_WAITING
        mBinding.ivStatus.visibility = View.GONE
        mBinding.tvCountdown.setTextColor(Color.WHITE)
        mBinding.tvCountdown.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.dp_28)
        )
        mBinding.tvTips.setTextColor(Color.parseColor("#868E96"))
        mBinding.tvTips.text = "测评即将开始，请在此页面耐心等待。"
        // Saves contestId under CAN_SKIP_INSPECTION; onWaitInfoLoaded sets contestId before the
        // timer starts, so the !! holds here.
        SpUtils.getDefault()
            .putLong(CAN_SKIP_INSPECTION, mViewModel.contestId.value!!)
        mBinding.btnEnterExam.setOnClickListener(null)
        mBinding.btnEnterExam.setBackgroundResource(R.drawable.bg_btn_disabled)
        playSound()
    }

    /**
     * Re-attaches the enter listener that the waiting states removed.
     */
    fun handleExamStart() {
        if (examStatusType == STATE_EXAM_START) {
            return
        }
        examStatusType = STATE_EXAM_START
        mBinding.ivStatus.visibility = View.VISIBLE
        mBinding.ivStatus.setImageResource(R.mipmap.ic_summer_msg_start)
        mBinding.tvCountdown.text = "开始了"
        mBinding.tvCountdown.setTextColor(Color.parseColor("#32B84C"))
        mBinding.tvTips.setTextColor(Color.parseColor("#868E96"))
        mBinding.tvTips.text = "测评已经开始啦，快点击进入吧"
        mBinding.btnEnterExam.setOnClickListener(this@ExamWaitingActivity)
        mBinding.btnEnterExam.setBackgroundResource(R.drawable.btn_start_exam_btn_selector)
        playSound()
    }

    fun handleExamTimeout(data: StudWaitExamInfoData) {
        if (examStatusType == STATE_EXAM_TIMEOUT) {
            return
        }

        val map = HashMap<String, String>()
        // If Gson fails, runCatching swallows the error and the log is sent with an empty map.
        kotlin.runCatching {
            val json = Gson().toJson(data)
            map["StudWaitExamInfoData"] = json
        }
        NctLog.logKids(
            "ExamWaitingActivity#handleExamTimeout",
            message = "已超过最晚进场时间",
            requestId = map
        )

        examStatusType = STATE_EXAM_TIMEOUT
        mBinding.ivStatus.visibility = View.VISIBLE
        mBinding.ivStatus.setImageResource(R.mipmap.ic_summer_msg_exam_end)
        mBinding.tvCountdown.text = "错过了"
        mBinding.tvCountdown.setTextColor(Color.parseColor("#FF8178"))
        mBinding.tvTips.setTextColor(Color.parseColor("#868E96"))
        mBinding.tvTips.text = ResourceUtils.getString2(R.string.exam_timeout_text)
        mBinding.btnEnterExam.text = "开始测评"
        // The listener stays in place, so a tap still reaches enterExam, which in this state only
        // replays the timeout sound.
        mBinding.btnEnterExam.setBackgroundResource(R.drawable.bg_btn_disabled)
        playSound()
    }

    /**
     * Reached from the timer's onFinish, from an end time already passed, or from a section status
     * of STATUS_CONTEST_END.
     */
    fun handleExamEnd(data: StudWaitExamInfoData) {
        if (examStatusType == STATE_EXAM_END) {
            return
        }

        val map = HashMap<String, String>()
        kotlin.runCatching {
            val json = Gson().toJson(data)
            map["StudWaitExamInfoData"] = json
        }
        NctLog.logKids(
            "ExamWaitingActivity#handleExamEnd",
            message = "测评已结束",
            requestId = map
        )

        examStatusType = STATE_EXAM_END
        mBinding.ivStatus.visibility = View.VISIBLE
        mBinding.ivStatus.setImageResource(R.mipmap.ic_summer_msg_exam_end)
        mBinding.tvCountdown.text = "错过了"
        mBinding.tvCountdown.setTextColor(Color.parseColor("#FF8178"))
        mBinding.tvTips.setTextColor(Color.parseColor("#868E96"))
        mBinding.tvTips.text = "测评已结束"
        mBinding.btnEnterExam.text = "测评已结束"
        mBinding.btnEnterExam.setOnClickListener(null)
        mBinding.btnEnterExam.setBackgroundResource(R.drawable.bg_btn_disabled)
        playSound()
    }

    /**
     * After one second, stops any current clip and plays the clip for examStatusType as it stands
     * when the delayed block runs, not as it was when the block was posted.
     */
    fun playSound() {
        MainHandler.postDelayed(1000) {
            discoverMediaManager.pause()
            if (examStatusType == STATE_EXAM_TIMEOUT) {
                // The timeout state plays a bundled raw resource; the other states stream a URL.
                val afd = resources.openRawResourceFd(R.raw.enter_exam_time_out)
                discoverMediaManager.playAssetFile(afd, audioListener)
            } else {
                // The else branch covers STATE_EXAM_END and the initial -1.
                val soundPath = when (examStatusType) {
                    STATE_EXAM_WAITING_MORE, STATE_EXAM_WAITING -> {
                        "https://audio.example/810/cep_will_begin_wait_please.mp3"
                    }

                    STATE_EXAM_START -> {
                        "https://audio.example/810/cep_aready_begin.mp3"
                    }

                    else -> {
                        "https://audio.example/810/ceping_over.mp3"
                    }
                }
                discoverMediaManager.playFile(soundPath, audioListener)
            }
        }
    }

    /**
     * In the timeout state the button only replays the sound. Otherwise beginSectionExam must
     * succeed before ExamActivity opens and this screen closes; a failure shows an error toast.
     */
    private fun enterExam() {
        if (examStatusType == STATE_EXAM_TIMEOUT) {
            playSound()
        } else {
            mViewModel.beginSectionExam(
                contest!!.examinationId.toInt(),
                {
                    startExamActivity(this@ExamWaitingActivity, contest!!, isMockExam)
                    this@ExamWaitingActivity.finish()
                },
                { ErrorMessages.showErrorToast(it) })
        }
    }

    companion object {
        /**
         * Intent extra key for the mock-exam flag, written by startWaitingActivity and read in
         * initData.
         */
        const val IS_MOCK_EXAM = "exam_type"

        const val TWENTY_MINUTES_IN_SECONDS = 20 * 60L
        /**
         * Threshold in onTick: more than this time left before the start selects waiting-more;
         * less selects waiting.
         */
        const val THIRTY_MINUTES_IN_MILLS = 30 * 60 * 1000L

        const val CAN_SKIP_INSPECTION = "can_skip_inspection"

        const val STATE_EXAM_WAITING = 1
        const val STATE_EXAM_WAITING_MORE = 0
        const val STATE_EXAM_START = 2
        const val STATE_EXAM_TIMEOUT = 3
        const val STATE_EXAM_END = 4

        /**
         * Compared with info.examSectionStatus; an equal value sends the screen straight to the
         * end state.
         */
        const val STATUS_CONTEST_END = 2

        /**
         * Falls back to a default video URL when the given one is null or empty.
         */
        fun buildDefaultMedia(url: String?): MediaBean {
            val bean = MediaBean()
            bean.video_url = if (TextUtils.isEmpty(url)) {
                "https://media.example/defaultvod.mp4"
            } else {
                url
            }
            return bean
        }

        fun startWaitingActivity(context: Context, isMockExam: Boolean, contest: ExamInfo?) {
            val targetIntent = Intent(context, ExamWaitingActivity::class.java)
            targetIntent.putExtra(IS_MOCK_EXAM, isMockExam)
            val bundle = Bundle()
            // Stored under the "contest" key that initData reads.
            bundle.putParcelable("contest", contest)
            targetIntent.putExtras(bundle)
            context.startActivity(targetIntent)
        }

        fun startExamActivity(context: Context, contest: ExamInfo, isMockExam: Boolean) {
            ExamActivity.launch(context, contest, isMockExam)
        }

        /**
         * Turns the loaded info into screen content and a countdown. Begin and end times are
         * parsed as minute-precision Asia/Shanghai times and converted to epoch seconds.
         * currentTimeStamp is in milliseconds and is divided by 1000 before it is compared with
         * them.
         */
        private fun onWaitInfoLoaded(
            activity: ExamWaitingActivity,
            info: StudWaitExamInfoData
        ) {
            val currentTimestamp: Long = info.currentTimeStamp
            val chinaDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            chinaDateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            val chinaEndStamp =
                chinaDateFormat.parse(info.examinationSectionEndTime)!!.time / 1000
            val chinaStartStamp =
                chinaDateFormat.parse(info.examinationSectionBeginTime)!!.time / 1000

            // Must be set before the timer starts, because handleExamWaiting reads it with !!.
            activity.mViewModel.contestId.value =
                activity.contest!!.examinationId

            if (CommonUtils.isNotEmpty(info.userIdPhoto)) {
                var loadPath = info.userIdPhoto
                // A photo path that does not start with "http" is prefixed with the CDN base URL.
                if (loadPath == null || !loadPath.startsWith("http")) {
                    loadPath = UrlConfig.getCdnUrl() + loadPath
                }
                ImageLoader.getInstance()
                    .loadImage(activity, Uri.parse(loadPath), activity.mBinding.ivAvatar)
            }

            activity.mBinding.tvStudentName.text = info.studentRealname
            activity.mBinding.tvExamName.text = info.examinationName
            activity.mBinding.tvStudentCode.text = info.examinationStudentCode
            activity.mBinding.tvBeginTime.text = info.examinationSectionBeginTime
            activity.mBinding.tvDuration.text = info.examinationSectionDuration.toString() + "分钟"

            if (info.examSectionStatus != STATUS_CONTEST_END) {
                // Example: a 10:00–11:00 section gives examDuration 3600. At 09:20,
                // countdownRemain is 6000 s, so the timer runs 100 minutes to the section end.
                val examDuration = chinaEndStamp - chinaStartStamp
                val countdownRemain: Long =
                    chinaEndStamp - info.currentTimeStamp / 1000
                // Seconds from the section start until the latest allowed entrance
                val inspectRemain: Long =
                    examDuration - info.examinationEntranceLimit * 60
                // A remainder of zero or less means the end has passed, so no timer is created.
                if (countdownRemain > 0) {
                    // Cancels any earlier timer so that a reload does not leave two timers driving
                    // the screen.
                    activity.countDownTimer?.cancel()
                    activity.countDownTimer =
                        object : CountDownTimer(countdownRemain * 1000.toLong(), 1000) {
                            override fun onTick(millisLeft: Long) {
                                // currentRemain is the time left before the section start. At
                                // 09:20 it is 6,000,000 - 3,600,000 = 2,400,000 ms, which is over
                                // 30 minutes and selects waiting-more.
                                val currentRemain: Long =
                                    millisLeft - examDuration * 1000
                                if (currentRemain > 0) {
                                    if (currentRemain > THIRTY_MINUTES_IN_MILLS) {
                                        activity.handleExamWaitingMore()
                                    } else {
                                        activity.handleExamWaiting()
                                    }
                                    // Runs on every tick, unlike the guarded handle* methods, so
                                    // the clock text updates each second.
                                    activity.mBinding.ivStatus.visibility = View.GONE
                                    activity.mBinding.tvCountdown.text =
                                        formatClock(currentRemain)
                                } else {
                                    // inspectRemain is the time left to the end at the last
                                    // allowed entrance. With a 15-minute limit it is 3600 - 900 =
                                    // 2700 s, which is 10:15. At 10:20, millisLeft is 2,400,000,
                                    // below 2,700,000, so the screen times out only when
                                    // examinationEntranceLimitIs is true.
                                    if (millisLeft >= inspectRemain * 1000) {
                                        activity.handleExamStart()
                                    } else if (millisLeft in 1..(inspectRemain * 1000 - 1)) {
                                        if (info.examinationEntranceLimitIs) {
                                            activity.handleExamTimeout(info)
                                        } else {
                                            activity.handleExamStart()
                                        }
                                    }
                                }
                            }

                            // The timer runs out at the section end.
                            override fun onFinish() {
                                activity.handleExamEnd(info)
                            }
                        }
                    activity.startCountDown(activity.countDownTimer)
                } else {
                    activity.handleExamEnd(info)
                }
            } else {
                activity.handleExamEnd(info)
            }
        }

        private fun onSystemUiVisibilityChanged(activity: ExamWaitingActivity, visibility: Int) {
            // A cleared SYSTEM_UI_FLAG_FULLSCREEN bit means the bars are showing again, so the
            // immersive setup is re-applied.
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                activity.applyImmersiveBar()
            }
        }
    }
}
