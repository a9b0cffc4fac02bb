/*
 * Drives a robot-question video answer through its whole cycle: camera permission and preview, a
 * spoken 3-second countdown, a recording of at most 60 seconds, playback of the result, and upload
 * to remote storage with progress. One integer, status, is the state machine: -1 initial, 5 ready
 * to record, 0 recording, 1 recorded but not uploaded, 2 uploading, 3 upload succeeded, 4 upload
 * failed. Every assignment to status rebuilds the visible controls. Along the way the view posts
 * integer codes on the "ROBOTQUESTION_STATUS_CHANGE" LiveEventBus channel. The host sets question,
 * examPaperId, monitorControl, reRecordVideo and the submit fields before recording starts.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import cn.melberix.mediaplayer.CMMediaExo
import cn.melberix.mediaplayer.CMStdVideoView
import cn.melberix.mediaplayer.PlayerUtils
import cn.melberix.mediaplayer.VideoPlayListeners
import cn.melberix.mediaplayer.VideoSource
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.common.ui.WeakCallbackHandler
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.exam.view.OneButtonPop
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import cn.melberix.nctcontest.utils.ActivityStackUtils
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.PermissionNavigator
import cn.melberix.nctcontest.utils.PermissionUtil
import cn.melberix.nctcontest.utils.PreviewHelper
import cn.melberix.nctcontest.utils.QiNiuUploadUtil
import cn.melberix.nctcontest.utils.ToastHelper

import com.airbnb.lottie.LottieAnimationView
import com.melberix.base.view.FontTextView
import com.melberix.core.util.ResUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Compound view that inflates its own layout in init and implements the player listener so the
 * playback overlay follows the video player's start, pause and stop events.
 */
class RecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    VideoPlayListeners.OnVideoPlayListener {
    private val logTag = "RecordView"
    /**
     * Remote key prefix for uploads; the local file name is appended unchanged, so the remote key
     * repeats the user, question and paper ids built by createFilePath.
     */
    private val remoteDir = "examanswear/video/"

    // 是否可以录制
    var canRecord = true

    /**
     * Used only for post and postDelayed; the message callback onMessage returns true without
     * acting on the message.
     */
    private val handler = WeakCallbackHandler(context.mainLooper) { msg -> onMessage(msg) }

    interface ViewControl {
        fun onFileReady(path: String)
    }

    /**
     * The views are rebuilt by changeStatus before the backing field is written, so code inside
     * changeStatus that reads status still sees the previous value. Setting the same value again
     * still re-runs changeStatus.
     */
    var status = -1
        set(value) {
            changeStatus(value)
            field = value
        }
    /**
     * Cleared when the 60-second limit expires. This stops the recording-finished callback in
     * startRecord from calling onFileReady by itself, so the time-up dialog's confirm button hands
     * over the file instead.
     */
    private var recordEnabled = true
    /**
     * Counts down 60 s in 1 s ticks, shows the remaining time, and warns near the end; it is
     * restarted by startRecord and cancelled by stopRecording, resetRecording and detach.
     */
    private val recordTimer = object : CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            findViewById<FontTextView>(R.id.time).text = PlayerUtils.stringForTime(millisUntilFinished)
            // Integer division of the remaining milliseconds, so a tick at 30,400 ms gives 30 and
            // shows the warning, while one at 29,990 ms gives 29 and shows nothing.
            when (millisUntilFinished / 1000) {
                5L, 15L, 30L -> {
                    findViewById<FontTextView>(R.id.warn).text =
                        "还有" + millisUntilFinished / 1000 + "s录制时间哦～"
                    findViewById<LinearLayout>(R.id.record_warning).show()
                    // The warning banner is hidden again one second later, about when the next
                    // tick arrives.
                    handler.postDelayed({
                        findViewById<LinearLayout>(R.id.record_warning).hide()
                    }, 1000)
                }
            }
        }

        // Runs when the full 60 s have elapsed: it stops the camera, releases monitorControl and
        // asks the user to confirm.
        override fun onFinish() {
            recordEnabled = false
            stopRecording()
            monitorControl?.release()
            // Recording has already been stopped at this point, so onFileReady runs only when the
            // dialog is confirmed.
            OneButtonPop.show(context, {
                it.dismiss()
                viewControl.onFileReady(filePath) // 录完了，到时间了
            }, "录制时间已经到了哦！如果对展示效果不满意可以再录一次～",
                R.drawable.icon_record_time_up, ResUtils.getString(R.string.confirm),
                voiceUrl = "https://audio.example/v0119/13.mp3")
        }
    }

    /**
     * Created lazily because it needs the inflated camera_preview view; the same helper serves
     * preview, lens switching, recording and release.
     */
    private val preViewHelper: PreviewHelper by lazy {
        PreviewHelper(findViewById<PreviewView>(R.id.camera_preview)) {
        }
    }

    /**
     * Used only when mock is true: it fakes a 2-second upload, so no network transfer takes place.
     */
    private val mockCountDown: CountDownTimer by lazy {
        object : CountDownTimer(2000, 500) {
            override fun onTick(millisUntilFinished: Long) {
                handler.post {
                    // Fills the bar from the remaining time: at 1500 ms, 100 - 75 = 25; at 1000
                    // ms, 50; at 500 ms, 75. onFinish then sets 100.
                    findViewById<SeekBar>(R.id.progress).progress =
                        100 - (millisUntilFinished / 20).toInt()
                }
            }

            /**
             * Mirrors the real success path: it shows the success message, posts 0 on the status
             * channel, and after 2 s sets status 3 through finishUpload(true).
             */
            override fun onFinish() {
                handler.post {
                    findViewById<SeekBar>(R.id.progress).progress = 100
                    findViewById<FontTextView>(R.id.msg).text = "视频上传成功"
                    findViewById<ImageView>(R.id.iv_upload_res).setImageResource(R.drawable.icon_video_upload_success)
                    LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType)
                        .post(0)
                    findViewById<ImageView>(R.id.iv_upload_res).show()
                }
                // This 2-second delay leaves the success message on screen before the upload panel
                // is hidden.
                handler.postDelayed({
                    finishUpload(true)
                }, 2000)
            }
        }
    }

    /**
     * Shared audio player for the countdown and tip sounds; playRawSound pauses whatever it was
     * playing before starting a new clip.
     */
    val discoverMediaManager: AudioPlayerManager by lazy { AudioPlayerManager.getInstance() }
    /**
     * Holds the raw resource last passed to playRawSound.
     */
    var currentRawSoundResourceId = R.raw.count_down


    /**
     * Default handler for a finished recording: it switches to status 1, loads the local file into
     * the player and starts the upload. Because this is a var, a host can replace the whole step.
     */
    var viewControl: ViewControl = object : ViewControl {
        override fun onFileReady(path: String) {
            handler.post {
                status = 1
                prepareVideoView()
                playVideoFile(path)
                handleRecordedFile(File(path))
            }
        }
    }
    /**
     * Tracks whether the player was paused or stopped, so the play button either resumes or starts
     * from the beginning; the player callbacks and playVideoFile keep it up to date.
     */
    var pause = false
    /**
     * Only onFinish matters here. After the 3 s countdown it hides the countdown views and starts
     * recording on this view.
     */
    private var finishCountDown: CountDownTimer = object : CountDownTimer(3000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {


        }

        // The hide is routed through MainHandler so the views change on the main thread whichever
        // thread runs this timer callback.
        override fun onFinish() {
            hideCountDownOnMain()
            this@RecordView.startRecord()

            NctLog.reportLog("COMMON", "RecordView#finishCountDown")
        }
    }

    init {
        inflateLayout()
        setupClickListeners()
    }

    /**
     * Loads the layout into this view and points the countdown animation at its JSON and image
     * assets under "lottie".
     */
    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_record_view, this)
        findViewById<LottieAnimationView>(R.id.iv_count_down).setImageAssetsFolder("lottie")
        findViewById<LottieAnimationView>(R.id.iv_count_down).setAnimation("lottie/count_down.json")
    }

    /**
     * Shown once the camera opens: the start/stop and camera-switch buttons plus a tip asking the
     * user to frame the robot.
     */
    private fun showAdjustCameraTip() {
        findViewById<LinearLayout>(R.id.ll_record_start_stop).show()
        findViewById<LinearLayout>(R.id.ll_switch_camera).show()
        findViewById<ImageView>(R.id.iv_top_tips).show()
        findViewById<TextView>(R.id.tv_top_tips).show()
        findViewById<TextView>(R.id.tv_top_tips).text =
            "请调整摄像头，确保机器人在方框内再录制哦"
    }

    private fun showCameraSwitchOnly() {
        findViewById<View>(R.id.view_background).hide()
        findViewById<LinearLayout>(R.id.ll_switch_camera).show()
    }

    /**
     * Entered from status 5. It hides the overlay, runs the 3 s timer and starts the sound and
     * animation together; recording begins in finishCountDown.onFinish.
     */
    private fun startCountDown() {
        hideCameraOverlay()
        showCountDownPrompt()

        // The timer, not the sound or the animation, decides when recording starts, so a sound
        // that fails or ends early does not change the timing.
        finishCountDown.start()
        playRawSound(R.raw.count_down, null)
        findViewById<LottieAnimationView>(R.id.iv_count_down).playAnimation()
        NctLog.reportLog("COMMON", "RecordView#startCountDown")


    }

    /**
     * Resumes when the last player event was a pause or stop, otherwise starts playback from the
     * beginning, then hides the play overlay.
     */
    private fun syncVideoPlayback() {
        if (pause) findViewById<CMStdVideoView>(R.id.videoView).resumePlay() else findViewById<CMStdVideoView>(
            R.id.videoView
        ).startPlay()
        findViewById<ImageView>(R.id.start_video_play).hide()
        findViewById<View>(R.id.bg_start_video_play).hide()
    }

    /**
     * Resets and reopens the camera for a new take once both permissions are granted. The previous
     * local recording is deleted first, so a re-record never reuses stale data.
     */
    private fun prepareCamera() {
        val activity = context as? FragmentActivity ?: return
        requestPermissions(activity) {
            // filePath is empty before the first take, in which case there is nothing to delete.
            if (!TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                if (file.exists()) file.delete()
            }
            // Posts -1 on the status channel for a fresh take.
            LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(-1)
            monitorControl?.reset()
            this.show()
            // Status 5, which enables the start button, is set only after the tip sound ends or
            // fails, so the user cannot start while the prompt is playing.
            playRawSound(R.raw.count_down_tip, null) { post { this.status = 5 } }
            this.initCamera(selectCamera)
            showAdjustCameraTip()
        }
    }

    /**
     * Used by the countdown timer and by resetRecording.
     */
    private fun hideCountDownOnMain() {
        MainHandler.runOnMainThread { hideCountDownViews() }
    }

    private fun hideCountDownViews() {
        findViewById<LottieAnimationView>(R.id.iv_count_down).hide()
        findViewById<View>(R.id.view_background).hide()
        findViewById<ImageView>(R.id.iv_top_tips).hide()
        findViewById<TextView>(R.id.tv_top_tips).hide()
    }

    private fun hideCameraOverlay() {
        findViewById<View>(R.id.view_background).hide()
        findViewById<LinearLayout>(R.id.ll_switch_camera).hide()
    }

    private fun showCountDownPrompt() {
        findViewById<LottieAnimationView>(R.id.iv_count_down).show()
        findViewById<TextView>(R.id.tv_top_tips).text = "录制马上开始，请做好准备！"
        findViewById<LinearLayout>(R.id.ll_record_start_stop).hide()
    }

    /**
     * Plays a raw resource clip through the shared player. An optional animation runs while it
     * plays, and the callback fires when the clip finishes and also when it fails, so callers
     * always get to continue.
     */
    private fun playRawSound(
        rawId: Int, animate: LottieAnimationView?, callback: (() -> Unit)? = null,
    ) {
        currentRawSoundResourceId = rawId
        discoverMediaManager.pause()
        // The descriptor is handed straight to the player; this method keeps no reference to it.
        val descriptor = resources.openRawResourceFd(rawId)
        discoverMediaManager.playAssetFile(descriptor, object : AudioPlayerManager.Listener {
            override fun onStart() {
                animate?.playAnimation()
            }

            // Finish and error are handled the same way, so the chained step, such as setting
            // status 5 in prepareCamera, still happens when playback fails.
            override fun onFinish() {
                animate?.cancelAnimation()
                callback?.invoke()
            }

            override fun onError(msg: String) {
                animate?.cancelAnimation()
                callback?.invoke()
            }
        })
    }


    /**
     * Rebuilds visibility for a status value; values outside -1 to 5 change only the two views
     * hidden first. The 3/4 branch chooses its buttons from uploadSuccess, not from the status
     * number.
     */
    @SuppressLint("SetTextI18n")
    private fun changeStatus(newStatus: Int) {
        // Because the field is assigned after this method, this logs the status being left, not
        // newStatus.
        NctLog.reportLog("COMMON", "RecordView#changeStatus", params = mapOf("status" to status.toString()))
        // Both are hidden for every status, so only the -1 branch shows them again.
        findViewById<LinearLayout>(R.id.view_new_start).hide()
        findViewById<ImageView>(R.id.iv_record_preview).hide()
        when (newStatus) {
            1 -> { // 完成未上传
                findViewById<ImageView>(R.id.iv_upload_res).hide()
                findViewById<ImageView>(R.id.iv_upload_top).hide()
                findViewById<LinearLayout>(R.id.ll_re_upload_or_record).show()
                findViewById<ConstraintLayout>(R.id.view_camera).hide()
                findViewById<ConstraintLayout>(R.id.upload_view).hide()
                findViewById<ConstraintLayout>(R.id.layout_video_view).show()
                findViewById<ImageView>(R.id.start_video_play).show()
                findViewById<View>(R.id.bg_start_video_play).show()

            }

            0 -> { // 录制中
                findViewById<ImageView>(R.id.iv_upload_res).hide()
                findViewById<ImageView>(R.id.iv_upload_top).hide()
                findViewById<ImageView>(R.id.iv_top_tips).hide()
                findViewById<TextView>(R.id.tv_top_tips).hide()
                findViewById<LinearLayout>(R.id.ll_rerecord).show()
                findViewById<LinearLayout>(R.id.ll_record_start_stop).show()
                findViewById<ImageView>(R.id.control_icon).setImageResource(R.drawable.icon_video_stop)
                findViewById<TextView>(R.id.control_text).text = "结束录制"
                findViewById<ConstraintLayout>(R.id.view_camera).show()
                findViewById<ConstraintLayout>(R.id.upload_view).hide()
                findViewById<ConstraintLayout>(R.id.layout_video_view).hide()

            }

            2 -> { // 上传中，尚未成功
                findViewById<LinearLayout>(R.id.ll_record_start_stop).hide()
                findViewById<LinearLayout>(R.id.ll_rerecord).hide()
                findViewById<LinearLayout>(R.id.ll_re_upload_or_record).hide()
                findViewById<ConstraintLayout>(R.id.view_camera).hide()
                findViewById<ImageView>(R.id.iv_upload_res).hide()
                findViewById<ImageView>(R.id.iv_upload_top).hide()
                findViewById<FontTextView>(R.id.msg).text = "视频上传中…"
                findViewById<ConstraintLayout>(R.id.upload_view).show()
            }

            // On success the action button offers a new recording. On failure it offers a retry
            // upload and shows the fail badge; the ll_re_upload_or_record listener then uses the
            // same uploadSuccess flag.
            3, 4 -> { // 上传成功 ， 失败
                if (uploadSuccess) {
                    findViewById<ImageView>(R.id.option_icon).setImageResource(R.drawable.icon_video_re_record)
                    findViewById<TextView>(R.id.option_text).text = "重新录制"
                    findViewById<ImageView>(R.id.iv_upload_top).hide()
                } else {
                    findViewById<ImageView>(R.id.option_icon).setImageResource(R.drawable.icon_video_re_upload)
                    findViewById<TextView>(R.id.option_text).text = "重新上传"
                    findViewById<ImageView>(R.id.iv_upload_top).show()
                    findViewById<ImageView>(R.id.iv_upload_top)
                        .setImageResource(R.drawable.icon_video_upload_fail)
                }
                findViewById<LinearLayout>(R.id.ll_re_upload_or_record).show()
            }

            5 -> {
                // 开始录制
                findViewById<LinearLayout>(R.id.ll_record_start_stop).show()
                findViewById<ImageView>(R.id.control_icon).setImageResource(R.drawable.icon_video_start)
                findViewById<TextView>(R.id.control_text).text = "开始录制"
                findViewById<ConstraintLayout>(R.id.view_camera).show()
                findViewById<ConstraintLayout>(R.id.upload_view).hide()
                findViewById<ConstraintLayout>(R.id.layout_video_view).hide()
                // Status 5 also hides view_background, which is what lets the live preview show
                // through.
                showCameraSwitchOnly()
            }

            -1 -> { // 初始化
                findViewById<LinearLayout>(R.id.ll_re_upload_or_record).hide()
                findViewById<LinearLayout>(R.id.ll_rerecord).hide()
                findViewById<LinearLayout>(R.id.ll_record_start_stop).hide()
                findViewById<ConstraintLayout>(R.id.view_camera).show()
                findViewById<ConstraintLayout>(R.id.upload_view).hide()
                findViewById<ConstraintLayout>(R.id.layout_video_view).hide()
                // Hides the background together with the camera switch, and view_background is
                // then shown again a few lines later, so the initial screen ends with the
                // background visible.
                hideCameraOverlay()
                findViewById<LinearLayout>(R.id.view_new_start).show()
                findViewById<ImageView>(R.id.iv_record_preview).show()
                findViewById<View>(R.id.view_background).show()
            }
        }
    }


    /**
     * Requests camera and microphone together; the combined result reaches the subscriber as a
     * single Permission, and the callback runs only when both are granted.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions(activity: FragmentActivity, successCallback: () -> Unit) {
        RxPermissions(activity)
            .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { permission -> handlePermissionResult(successCallback, permission) }
    }

    /**
     * A denial that may still be asked again only shows a toast. A denial the system will not show
     * again opens a dialog whose confirm button leads to the app settings.
     */
    private fun handlePermissionResult(
        successCallback: () -> Unit,
        permission: Permission
    ) {
        if (permission.granted) {
            successCallback()
        } else {
            if (permission.shouldShowRequestPermissionRationale) {
                ToastHelper.showToastText("缺少权限录制初始化失败")
            } else {
                TwoButtonTipsPop.show(context, {
                    it.dismiss()
                    PermissionNavigator.openAppSettings(context)
                }, {
                    it.dismiss()
                }, ResUtils.getString(R.string.permission_video), R.drawable.icon_robot_warn,
                    ResUtils.getString(R.string.permission_go_setting),
                    ResUtils.getString(R.string.permission_click_allow),
                    "https://audio.example/v0119/28.mp3", false)
            }
        }
    }


    /**
     * Wires every button; each one uses the debounced listener so that a double tap does not open
     * two dialogs or start two flows.
     */
    private fun setupClickListeners() {
        findViewById<LinearLayout>(R.id.view_new_start).setDebouncedClickListener {
            // canRecord is checked only here, at the very first start; the other buttons do not
            // check it.
            if (canRecord) {
                NctLog.reportLog("COMMON", "RecordView#startRecord")
                // Posted so that prepareCamera runs on a later pass of the message loop rather
                // than inside the click dispatch.
                post {
                    prepareCamera()
                }
            } else {
                ToastHelper.showToast(R.string.forbid_record_tips)
            }
        }

        findViewById<LinearLayout>(R.id.ll_rerecord).setDebouncedClickListener {
            NctLog.reportLog(
                "COMMON",
                "RecordView#reRecord",
                params = mapOf("status" to status.toString())
            )
            // Re-record during a recording: needReRecord is set before stopping so that
            // stopRecording keeps monitorControl, and the recording callback in startRecord then
            // calls reRecordVideo.
            TwoButtonTipsPop.show(context, {
                handler.post {
                    needReRecord = true
                    stopRecording()
                    it.dismiss()
                }
            }, null, context.getString(R.string.record_retry_tips), 0,
                voiceUrl = "https://audio.example/11.mp3")
        }

        // One button that means retry upload or record again, depending on the state. Any playing
        // video is paused first.
        findViewById<LinearLayout>(R.id.ll_re_upload_or_record).setDebouncedClickListener {
            resetVideo()
            when (status) {
                1 -> {
                    // In status 1 the choice is made from the button's current label text, so
                    // changing that label string also changes this branch.
                    if (findViewById<TextView>(R.id.option_text).text.toString() == "重新录制") {
                        // 重新录制
                        NctLog.reportLog(
                            "COMMON",
                            "RecordView#reRecord",
                            params = mapOf("status" to status.toString())
                        )
                        TwoButtonTipsPop.show(context, {
                            handler.post {
                                this.status = -1
                                reRecordVideo?.invoke()
                                it.dismiss()
                            }
                        }, null, context.getString(R.string.record_retry_tips), 0,
                            voiceUrl = "https://audio.example/11.mp3")
                    } else {
                        // 重新上传
                        resetVideo()
                        // Uploads again from filePath, which still points to the local file
                        // because it is deleted only after a successful upload.
                        handleRecordedFile(File(filePath))
                    }
                }

                3, 4 -> {
                    // 重新录制
                    NctLog.reportLog(
                        "COMMON",
                        "RecordView#reRecord",
                        params = mapOf("status" to status.toString())
                    )
                    // After a successful upload the only option is a confirmed re-record. After a
                    // failure the fail badge is cleared and the same local file is uploaded again.
                    if (uploadSuccess) {
                        TwoButtonTipsPop.show(context, {
                            handler.post {
                                reRecordVideo?.invoke()
                                it.dismiss()
                            }
                        }, null, context.getString(R.string.record_retry_tips), 0,
                            voiceUrl = "https://audio.example/11.mp3")
                    } else {
                        // The success branch calls reRecordVideo without resetting status to -1
                        // here, unlike the status 1 branch; the host's callback decides what
                        // happens next.
                        findViewById<ImageView>(R.id.iv_upload_top).hide()
                        handleRecordedFile(File(filePath))
                    }
                }
            }
        }

        /*
        * 录制时 点击结束按钮
        * 未录制前 点击开始录制按钮
        * */
        findViewById<LinearLayout>(R.id.ll_record_start_stop).setDebouncedClickListener {
            // Permissions are checked again on every tap, and nothing happens unless the context
            // is a FragmentActivity.
            val activity = context as? FragmentActivity ?: return@setDebouncedClickListener
            requestPermissions(activity) {
                // Only statuses 0 (stop, after confirmation) and 5 (start the countdown) react;
                // taps in any other status do nothing.
                when (status) {
                    0 -> { // 录制时 点击结束按钮
                        TwoButtonTipsPop.show(context, { // 结束录制
                            stopRecording()
                            it.dismiss() }, null,
                            "结束录制将会停止录制当前作品，是否继续？", 0,
                            voiceUrl = "https://audio.example/v0119/12.mp3")
                    }

                    5 -> { // 未录制前 点击开始录制按钮
                        // 点击  ， 倒计时3s
                        startCountDown()
                    }

                }
            }
        }

        // 摄像头方向
        findViewById<LinearLayout>(R.id.ll_switch_camera).setDebouncedClickListener {
            // Compares selectCamera with 0 and 1, the CameraX values of LENS_FACING_FRONT and
            // LENS_FACING_BACK, and toggles between them.
            if (selectCamera == 0) { // 前置
                preViewHelper.switchToBackCamera()
                selectCamera = 1

            } else { // 后置
                preViewHelper.switchToFrontCamera()
                selectCamera = 0
            }
        }

        // 录制后的播放按钮点击
        findViewById<ImageView>(R.id.start_video_play).setDebouncedClickListener {
            // syncVideoPlayback already hides the overlay; the next two lines repeat that.
            syncVideoPlayback()
            findViewById<ImageView>(R.id.start_video_play).hide()
            findViewById<View>(R.id.bg_start_video_play).hide()
        }
    }

    /**
     * Host-provided control that is reset in prepareCamera and released when recording stops,
     * unless a re-record is pending, and also when the time limit ends.
     */
    var monitorControl: RobotQuestionView.MonitorControl? = null
    var reRecordVideo: (() -> Unit)? = null
    var question: RobotQuestion? = null
    var examPaperId = 0L
    /**
     * Path of the current local recording; it is set in startRecord through createFilePath and is
     * still read for retry uploads after recording ends.
     */
    var filePath = ""
    /**
     * Moves to status 2 and posts 3 on the status channel, then either fakes the upload (mock) or
     * uploads on an IO coroutine. In mock mode uploadSuccess and isComplete are set right away,
     * before the fake progress ends.
     */
    private fun handleRecordedFile(file: File) {
        if (mock) {
            status = 2
            LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(3)
            uploadSuccess = true
            mockCountDown.start()
            question?.isComplete = true
            return
        }
        status = 2
        LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(3)
        // GlobalScope is not tied to this view, so the upload continues after the view is
        // detached. The listener's UI work goes back through handler.post.
        GlobalScope.launch(Dispatchers.IO) {
            uploadRecordedFile(file)
        }
    }

    /**
     * A missing file only logs and returns, leaving status at 2 with the upload panel showing. The
     * progress, success and failure callbacks post their view changes through handler.
     */
    private suspend fun uploadRecordedFile(file: File) {
        if (!file.exists()) {
            Log.e(logTag, "faceCompare: file not exist")
            return
        }

        // 上传视频到远程存储
        val remoteFileUrl = remoteDir + file.name
        // The absolute local path is what the uploader reads from; remoteFileUrl is the storage
        // key.
        val localFilePath = file.absolutePath
        val uploadListener = object : QiNiuUploadUtil.UploadProgressListener {
            override fun onUploadProgress(percent: Double) {
                handler.post {
                    // percent is a fraction, so 0.42 becomes progress 42.
                    findViewById<SeekBar>(R.id.progress).progress = (percent * 100).toInt()
                }
            }

            override fun onUploadSuccess(remoteFileUrl: String) {
                // An empty URL counts as a failure, so a question never stores an empty answer.
                if (remoteFileUrl.isEmpty()) {
                    onUploadFailed()
                    return
                }
                // Posted before switching to the handler, so listeners see 0 before any of the
                // view changes below.
                LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(0)
                handler.post {
                    findViewById<FontTextView>(R.id.msg).text = "视频上传成功"
                    findViewById<ImageView>(R.id.iv_upload_res).setImageResource(R.drawable.icon_video_upload_success)
                    findViewById<ImageView>(R.id.iv_upload_res).show()
                    question?.userAnswer = remoteFileUrl
                    question?.isComplete = true
                    uploadSuccess = true
                    // Status becomes 3 two seconds after the success message appears.
                    handler.postDelayed({
                        finishUpload(true)
                    }, 2000)
                    LiveEventBus.get(
                        "CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER",
                        Any::class.java
                    ).post(Any())
                    // The local copy is removed only after success, so filePath stays available
                    // for the retry path after a failure.
                    file.delete() // 上传成功删除本地文件
                    playVideoFile(remoteFileUrl)
                    // When submission has already been requested, the callback runs once the
                    // answer URL is stored.
                    if (submitResult) {
                        submitResultCallback?.invoke()
                    }

                }
            }

            // Sets status 4 at once so the retry button is shown, and then sets 4 again after 2 s
            // through finishUpload(false).
            override fun onUploadFailed() {
                LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(0)
                handler.post {
                    findViewById<FontTextView>(R.id.msg).text = "视频上传失败"
                    findViewById<ImageView>(R.id.iv_upload_res).setImageResource(R.drawable.icon_video_upload_fail)
                    findViewById<ImageView>(R.id.iv_upload_res).show()
                    uploadSuccess = false
                    status = 4
                    handler.postDelayed({
                        finishUpload(false)
                    }, 2000)
                    if (submitResult) {
                        onSubmitDone()
                    }
                }
            }
        }
        QiNiuUploadUtil.uploadFile(
            remoteFileUrl,
            localFilePath,
            uploadListener
        )
    }

    /**
     * Ends the upload phase with status 3 or 4 and hides the upload panel.
     */
    fun finishUpload(success: Boolean) {
        status = if (success) 3 else 4
        findViewById<ConstraintLayout>(R.id.upload_view).hide()
    }

    // 是否已提交，后续逻辑判断
    var submitResult = false

    fun onSubmitDone() {

    }

    var submitResultCallback: (() -> Unit)? = null

    // 结束录制时为 true 表示收到录制完成回执后需要在回调中重新录制
    var needReRecord = false

    /**
     * Stops the capture and releases the camera. The release argument is not read; the camera is
     * released in every call.
     */
    fun stopRecording(release: Boolean = true) {
        preViewHelper.stopVideoRecording()
        preViewHelper.release()
        recordTimer.cancel()
        findViewById<FontTextView>(R.id.time).hide()
        // Keeps monitorControl alive when a re-record is pending so the next take can reuse it.
        if (!needReRecord) {
            monitorControl?.release()
        }
    }

    /**
     * Cancels whatever is in progress for this status: a recording is stopped, and a playing
     * result is paused. The countdown is cancelled and hidden in every status.
     */
    fun resetRecording() {
        when (status) {
            0 -> {
                stopRecording(false)
                recordTimer.cancel()
            }

            1 -> {
                resetVideo()
            }
        }
        hideCountDownOnMain()
        finishCountDown.cancel()
        findViewById<LottieAnimationView>(R.id.iv_count_down).cancelAnimation()
    }

    /**
     * Lens in use, kept as a CameraX lens-facing constant; prepareCamera reopens with it, so a
     * switched lens persists across takes.
     */
    var selectCamera = CameraSelector.LENS_FACING_FRONT

    /**
     * Checks permissions once more through the top activity, then starts preview in video mode
     * with the given lens and records it in selectCamera. On denial it shows a toast and logs; the
     * preview stays off.
     */
    private fun initCamera(
        camera: Int,
        cameraId: Int = CameraSelector.LENS_FACING_FRONT,
        callback: (() -> Unit)? = null
    ) {
        NctLog.reportLog("COMMON", "RecordView#initCamera")
        // Uses the activity from the stack helper rather than this view's context.
        val activity = ActivityStackUtils.getInstance().topActivity
        PermissionUtil.checkPermission(
            activity,
            "请求申请录音和摄像头权限",
            "拍摄视频需要开启录音和摄像头权限",
            permissions,
            "https://audio.example/v0119/28.mp3"
        ) { isGranted ->
            if (isGranted) {
                // selectCamera is updated only after the start call, and only when permission was
                // granted.
                preViewHelper.start(preViewHelper.getVideoMode(), camera, callback)
                selectCamera = camera
            } else {
                ToastHelper.showToastText("缺少权限录制初始化失败")
                NctLog.reportLog(
                    "COMMON",
                    "RecordView#initCamera",
                    params = mapOf("msg" to "没有相机权限")
                )
            }
        }
    }

    /**
     * Permissions passed to PermissionUtil in initCamera.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Mock mode writes under a "mock/" subdirectory and replaces the upload with mockCountDown.
     */
    var mock = false
    fun resetIfIdle() {
        if (status == -1) status = -1
    }

    private fun onMessage(msg: Message): Boolean {
        return true
    }

    // 开始录制
    fun startRecord() {
        // The order below matters: the path is made and the file created, the timer starts, status
        // 0 shows the stop controls, and only then does capture begin.
        NctLog.reportLog("COMMON", "RecordView#startRecord")
        // Reset to true here because a previous take may have hit the time limit, which clears it.
        recordEnabled = true
        filePath = createFilePath()
        val file = File(filePath)
        // Creates the mock directory on first use, since createFilePath puts mock recordings
        // inside it.
        if (mock && !File(mockPath).exists()) {
            File(mockPath).mkdir()
        }
        // Any earlier file with the same name is replaced, because the name depends only on the
        // user, question and paper ids.
        if (File(filePath).exists()) file.delete()
        file.createNewFile()
        // Cancelled before start so that repeated starts do not leave two countdowns running.
        recordTimer.cancel()
        recordTimer.start()
        findViewById<FontTextView>(R.id.time).show()

        // 录制中
        status = 0
        // Posts 1 on the status channel when recording starts.
        LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(1)
        // The callback gets true when recording ends with a saved file. Failure posts 0, success
        // posts 2, and either one may then hand over to submission or re-record logic.
        preViewHelper.takeVideo(filePath) {
            Log.d(logTag, "startRecord: $filePath")
            NctLog.reportLog(
                "COMMON",
                "RecordView#startRecordFinish",
                params = mapOf("success" to it.toString())
            )
            // On failure, when submission is pending, the submit callback runs and the re-record
            // step below is skipped.
            if (!it) { // 录制失败
                LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).post(0)
                if (submitResult) {
                    submitResultCallback?.invoke()
                    return@takeVideo
                }
            } else {
                LiveEventBus.get(
                    "ROBOTQUESTION_STATUS_CHANGE",
                    Int::class.javaObjectType
                ).post(2)
                // With a submit already pending, onFileReady is not reached and the file is not
                // uploaded here.
                if (submitResult) { // 已经点击提交
                    onSubmitDone()
                    return@takeVideo
                }
                // Skipped during a re-record, and after a time-up, where the dialog confirm calls
                // onFileReady instead.
                if (!needReRecord && recordEnabled) viewControl.onFileReady(filePath)
            }

            // Runs for failed recordings and successful ones: the flag is cleared before
            // reRecordVideo, so the next take starts with it false.
            if (needReRecord) {
                handler.post {
                    needReRecord = false
                    reRecordVideo?.invoke()
                }
            }
        }
    }

    /**
     * Builds the file path and also stores it in filePath. The name concatenates user id, question
     * id and paper id with no separator: ids 12, 34 and 5 give "12345.mp4", and a null question
     * adds the text "null".
     */
    fun createFilePath(): String {
        // The emptiness check uses this view's context, but the directory itself comes from the
        // application instance, falling back to cacheDir.
        val baseDir = if (context.externalMediaDirs.isNullOrEmpty()) {
            context.cacheDir
        } else {
            NctApplication.getInstance()?.externalMediaDirs?.get(0)
                ?: NctApplication.getInstance()?.cacheDir
        }
        // Mock recordings go into the "mock/" subfolder, the same folder as mockPath.
        val feature = if (!mock) "" else "mock/"
        filePath = "$baseDir/$feature${AccountSession.instance.userId}${question?.questionId}$examPaperId.mp4"
        return filePath
    }

    /**
     * Player start and resume hide the play overlay and clear pause, so the next tap on play would
     * start again only after a stop or pause.
     */
    override fun onPlayStart() {
        findViewById<ImageView>(R.id.start_video_play).hide()
        findViewById<View>(R.id.bg_start_video_play).hide()
        pause = false
    }

    override fun onPlayResume() {
        findViewById<ImageView>(R.id.start_video_play).hide()
        findViewById<View>(R.id.bg_start_video_play).hide()
        pause = false
    }

    /**
     * Stop and pause show the overlay and set pause, so the play button resumes instead of
     * restarting.
     */
    override fun onPlayStop() {
        findViewById<ImageView>(R.id.start_video_play).show()
        findViewById<View>(R.id.bg_start_video_play).show()
        pause = true
    }

    override fun onPlayPause() {
        findViewById<ImageView>(R.id.start_video_play).show()
        findViewById<View>(R.id.bg_start_video_play).show()
        pause = true
    }

    override fun onPlayError(err: String?) {

    }

    override fun onPlayProgress(position: Int, duration: Int) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onComplete() {
    }

    // 是否上传成功
    var uploadSuccess = false
    /**
     * Loads a local path or remote URL without auto-play and without looping; playback starts only
     * when the play button is tapped.
     */
    fun playVideoFile(filePath: String) {
        pause = false
        // Auto-play is off, so the overlay shown for status 1 is what the user taps to start.
        findViewById<CMStdVideoView>(R.id.videoView).setAutoPlay(false)
        val source = VideoSource(filePath, "")
        source.looping = false
        findViewById<CMStdVideoView>(R.id.videoView).setUp(
            source,
            0,
            CMMediaExo::class.java)
    }

    /**
     * Loads a video for display without the recording flow, for example an answer that was
     * uploaded earlier.
     */
    fun showVideo(filePath: String) {
        prepareVideoView()
        playVideoFile(filePath)
    }

    /**
     * Registers this view as the player listener and hides the player's own loading view and
     * controls, so the overlay here is the only control.
     */
    fun prepareVideoView() {
        findViewById<CMStdVideoView>(R.id.videoView).setOnVideoPlayListener(this)
        findViewById<CMStdVideoView>(R.id.videoView).setForceUnShowLoadingView(true)
        findViewById<CMStdVideoView>(R.id.videoView).setShowControls(false)
        findViewById<CMStdVideoView>(R.id.videoView).controlView.hide()
    }

    /**
     * Shows the play overlay and pauses playback; it is called before the retry/re-record actions
     * and when the view becomes GONE.
     */
    private fun resetVideo() {
        findViewById<ImageView>(R.id.start_video_play).show()
        findViewById<View>(R.id.bg_start_video_play).show()
        findViewById<CMStdVideoView>(R.id.videoView).pausePlay()
    }

    companion object {
        /**
         * Computed once when the class is first used, from the application's first external media
         * dir or, when there is none, its cache dir.
         */
        var mockPath: String = if (NctApplication.getInstance()?.externalMediaDirs.isNullOrEmpty()) {
            "${NctApplication.getInstance()?.cacheDir}/mock"
        } else {
            val baseDir = NctApplication.getInstance()?.externalMediaDirs?.get(0)
                ?: NctApplication.getInstance()?.cacheDir
            "$baseDir/mock"
        }
            private set

        private val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Releases the camera, stops both timers and the animation, and frees the player; a running
     * upload coroutine is not cancelled here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        preViewHelper.release()
        recordTimer.cancel()
        finishCountDown.cancel()
        findViewById<LottieAnimationView>(R.id.iv_count_down).cancelAnimation()
        findViewById<CMStdVideoView>(R.id.videoView).release()
    }

    /**
     * Pauses playback when this view itself becomes GONE; visibility changes of ancestors are
     * ignored.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this && visibility == View.GONE) {
            resetVideo()
        }
    }
}
