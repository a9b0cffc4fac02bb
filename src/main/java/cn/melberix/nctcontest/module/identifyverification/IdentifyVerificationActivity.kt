/*
 * Runs the identity check before an exam: it first compares a still frame of the camera preview
 * against the server, and falls back to recording and uploading a short video once the allowed
 * number of failed attempts is used up. Each stage begins with a permission check. For camera or
 * microphone access, a flag stored in SpUtils decides whether the user sees a request dialog or a
 * go-to-settings dialog. The inFaceStage flag separates the two stages and is read by onResume, by
 * the main button and by the denied-permission text. Photos and videos are uploaded from an IO
 * coroutine and then reported through the view model. Each success path ends in handleComplete,
 * which opens the next exam screen and finishes this one.
 */
package cn.melberix.nctcontest.module.identifyverification

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.databinding.ActivityIdentifyVerificationBinding
import cn.melberix.nctcontest.extensions.appendColoredText
import cn.melberix.nctcontest.extensions.setClickableSpanText
import cn.melberix.nctcontest.module.exam.ExamGuideActivity
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.module.exam.view.OneButtonPop
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.identifyverification.viewmodel.IdentifyVerificationViewModel
import cn.melberix.nctcontest.net.bean.request.FaceVerificationRequest
import cn.melberix.nctcontest.net.bean.request.SaveFaceVerifyVideoRequest
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.utils.BitmapUtils
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.PermissionNavigator
import cn.melberix.nctcontest.utils.PreviewHelper
import cn.melberix.nctcontest.utils.QiNiuUploadUtil
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.views.pop.CommonPopV3
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * description:人脸识别
 */
class IdentifyVerificationActivity :
    DataBindingActivity<ActivityIdentifyVerificationBinding, IdentifyVerificationViewModel>(),
    View.OnClickListener {

    /**
     * Read from the intent extras in initData; it may be null. Its examinationId is sent as 0 and
     * its examinationAuthTimes counts as 0 when it is absent.
     */
    var contest: ExamInfo? = null
    /**
     * Passed unchanged to whichever exam screen handleComplete opens next.
     */
    var isMockExam = false
    /**
     * Assigned in initData before any sound plays, and released in onDestroy.
     */
    lateinit var discoverMediaManager: AudioPlayerManager
    /**
     * Replaced each time bindCameraPreview runs; video recording and stopping go through whichever
     * helper was created last.
     */
    private var cameraHelper: PreviewHelper? = null
    private val TAG = "IdentifyVerification"

    /**
     * Counts the seconds shown while a captured photo is being compared; countDownRunnable
     * increments it once per run.
     */
    var takePhotoStartTime = 0 //拍照时间
    /**
     * Compared with the exam's allowed attempts in recognitionFail to decide between a retry and
     * the video fallback.
     */
    var recognitionFailTimes = 0 //识别失败次数

    /**
     * Becomes false only in showVerifyFailPop and is never set back to true, so once video
     * verification starts the screen stays in that stage.
     */
    private var inFaceStage = true //界面是否在人脸识别步骤

    override fun initDataBindConfig(): PageParams =
        PageParams(R.layout.activity_identify_verification)

    /**
     * Extras are read first because every later step uses contest or isMockExam, and the prompt
     * sound starts as soon as the screen loads.
     */
    override fun initData() {
        contest = intent.getParcelableExtra(KEY_CONTEST)
        isMockExam = intent.getBooleanExtra(IS_MOCK_EXAM, false)
        mBinding.ivBack.setOnClickListener { onBackClick(it) }
        mBinding.ivAudioBroadcast.setImageAssetsFolder("lottie")
        mBinding.ivAudioBroadcast.setAnimation("lottie/sound.json")
        discoverMediaManager = AudioPlayerManager.getInstance()
        playSound()
        takePhotoStartTime = 0
        setupImmersiveBar()
        // Showing the system bars again clears the fullscreen flag; this listener lets the bar
        // setup be re-applied when that happens.
        window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            onSystemUiVisibilityChange(visibility)
        }
    }

    /**
     * Keeps the status bar visible with dark icons and hides the navigation bar only on devices
     * that have one.
     */
    private fun setupImmersiveBar() {
        ImmersionBar.with(this).apply {
            this@IdentifyVerificationActivity.showStatusBar()
            statusBarDarkFont(true)
            if (this@IdentifyVerificationActivity.hasNavigationBar()) {
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            }
        }.init()
    }

    /**
     * Shown when camera access was refused before. The first button opens the app settings page.
     * The second button checks the permission again, so a grant made in settings continues
     * straight into recognition, and anything else leads to the denied screen.
     */
    private fun showCameraDeniedDialog() {
        TwoButtonTipsPop.show(this@IdentifyVerificationActivity,
            { pop ->
                PermissionNavigator.openAppSettings(this@IdentifyVerificationActivity)
                pop.dismiss()
            },
            { pop ->
                if (RxPermissions(this@IdentifyVerificationActivity).isGranted(
                        Manifest.permission.CAMERA
                    )
                ) {
                    startRecognition()
                } else {
                    showPermissionDeniedUi()
                }
                pop.dismiss()
            }, getString(R.string.camera_permission_denied_tips),
            R.drawable.icon_identify_tips,
            getString(R.string.go_setting),
            getString(R.string.refuse_button),
            ""
        )
    }

    /**
     * The audio counterpart of showCameraDeniedDialog. After the dialog closes, a granted
     * microphone permission leads to the recording screen and a missing one leads to the denied
     * screen.
     */
    private fun showAudioDeniedDialog() {
        TwoButtonTipsPop.show(this@IdentifyVerificationActivity,
            { pop ->
                pop.dismiss()
                PermissionNavigator.openAppSettings(this@IdentifyVerificationActivity)
            },
            { pop ->
                pop.dismiss()
                if (RxPermissions(this@IdentifyVerificationActivity).isGranted(
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    showRecordingUi()
                } else {
                    showPermissionDeniedUi()
                }
            }, getString(R.string.audio_permission_is_required_to_continue),
            R.drawable.icon_identify_tips,
            getString(R.string.go_setting),
            getString(R.string.refuse_button),
            "", false
        )
    }

    /**
     * The first-time request shown before recording. Its accept button asks for both camera and
     * microphone access, and its decline button records the refusal so that later checks show the
     * settings dialog instead.
     */
    @SuppressLint("CheckResult")
    private fun showAudioPermissionDialog() {
        TwoButtonTipsPop.show(this@IdentifyVerificationActivity,
            { pop ->
                pop.dismiss()
                // requestEach emits one result per permission, so this subscriber runs once for
                // the camera and once for the microphone. Either result can switch the UI.
                RxPermissions(this@IdentifyVerificationActivity).requestEach(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ).subscribe {
                    if (!it.b) {
                        SpUtils.getDefault().putBoolean(HAD_DENY_RECORD_AUDIO_PERMISSION, true)
                        showPermissionDeniedUi()
                    } else {
                        showRecordingUi()
                    }
                }
            }, { pop ->
                pop.dismiss()
                // Stored persistently, so on later launches ensureAudioPermission and
                // startVideoRecording skip this dialog and show showAudioDeniedDialog instead.
                SpUtils.getDefault().putBoolean(HAD_DENY_RECORD_AUDIO_PERMISSION, true)
                showPermissionDeniedUi()
            }, getString(R.string.audio_permission_is_required_to_continue),
            R.drawable.icon_identify_tips,
            getString(R.string.ok_start),
            getString(R.string.refuse_button),
            "", false
        )
    }

    //检测权限
    @SuppressLint("CheckResult")
    private fun ensureAudioPermission() {
        // The three outcomes are: permission already granted, which goes straight to the recording
        // UI; refused before, which shows the settings dialog; and never asked, which shows the
        // request dialog.
        if (!RxPermissions(this@IdentifyVerificationActivity).isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (SpUtils.getDefault().getBooleanWithDefault(HAD_DENY_RECORD_AUDIO_PERMISSION, false)) {
                showAudioDeniedDialog()
            } else {
                showAudioPermissionDialog()
            }
        } else {
            showRecordingUi()
        }
    }

    /**
     * The current clip is paused before the prompt restarts, so tapping replay does not stack
     * playback. Both the error and finish callbacks stop the animation and jump it to its last
     * frame.
     */
    fun playSound() {
        discoverMediaManager.pause()
        discoverMediaManager.playFile("https://media.example/810/identity_check.mp3", listener = object : AudioPlayerManager.Listener {
            override fun onStart() {
                mBinding.ivAudioBroadcast.playAnimation()
            }

            override fun onError(message: String) {
                mBinding.ivAudioBroadcast.cancelAnimation()
                mBinding.ivAudioBroadcast.setProgress(1f)
            }

            override fun onFinish() {
                mBinding.ivAudioBroadcast.cancelAnimation()
                mBinding.ivAudioBroadcast.setProgress(1f)
            }

        })
    }


    /**
     * Posting to the view defers camera setup until the PreviewView has been attached and laid
     * out.
     */
    @SuppressLint("RestrictedApi")
    private fun bindCameraPreview(previewView: PreviewView) {
        previewView.post {
            initCamera(previewView)
        }
    }

    /**
     * The button listener is attached only after the camera has started, so a tap cannot reach
     * onClick before a preview exists to capture.
     */
    private fun initCamera(previewView: PreviewView) {
        //生成管理对象CameraHelper
        cameraHelper = PreviewHelper(previewView) {}
        //开启监听摄像头变化
        cameraHelper?.run { start(getVideoMode()) }
        mBinding.btIdentityVerification.setOnClickListener(this)
    }

    override fun onBackPressed() {
        CommonPopV2(this@IdentifyVerificationActivity)
            .setLeftBtnTextRes(R.string.continue_exam)
            .setRightBtnTextRes(R.string.leave)
            .setCallback {
                // 1 is the right button, leave
                if (it == 1) {
                    finish()
                }
            }
            .setCenterTextRes(R.string.exit_exam_hint)
            .setCloseIconVisible(false)
            .setDismissOnTouchOutside(false)
            .showPop()
    }


    /**
     * recognitionFail can run on the IO coroutine or inside upload callbacks, so the popup is
     * always moved to the main thread.
     */
    private fun postVerifyFailure() {
        MainHandler.runOnMainThread {
            showVerifyFailPop()
        }
    }

    /**
     * Used while attempts remain; its button dismisses the popup and runs the camera permission
     * and preview setup again.
     */
    private fun showRecognitionFailPop() {
        OneButtonPop.show(this, {
            it.dismiss()
            startRecognition()
        }, contentText = "人脸识别未通过，请点击重试", backgroundId = R.drawable.icon_identify_tips,
            sureText = "", voiceUrl = "")
    }

    /**
     * Switches the screen into the video stage before anything is shown, so the next onResume,
     * button tap or denied-permission text follows the audio path.
     */
    private fun showVerifyFailPop() {
        inFaceStage = false
        val tips = getText(R.string.str_identify_verification_fail)
        // The whole tip text is coloured with the primary text colour by spanning from 0 to its
        // full length.
        val contentText = SpannableString(tips).apply {
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_text_primary)), 0, tips.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val operateText = getString(R.string.upload_video)
        //拍摄视频界面
        OneButtonPop.show(this, {
            it.dismiss()
            ensureAudioPermission()
        }, backgroundId = R.drawable.icon_identify_tips, sureText = operateText,
            contentTextSpannableString = contentText, voiceUrl = "")
    }

    /**
     * Runs on an IO coroutine and keeps the local file name in the remote path, for example
     * "upload/video/" plus file.name. A successful upload passes the remote path on to
     * submitFaceVideo.
     */
    private fun uploadVideo(file: File) {
        NctLog.logEvent("", message = "开始七牛云上传人脸核验视频")
        lifecycleScope.launch(Dispatchers.IO) {
            val remotePath = "upload/video/" + file.name
            val sourcePath = file.absolutePath
            QiNiuUploadUtil
                .uploadFile(remotePath, sourcePath, object : QiNiuUploadUtil.UploadProgressListener {
                    override fun onUploadProgress(percent: Double) {
                    }

                    override fun onUploadSuccess(remotePath: String) {
                        val params = hashMapOf<String, String>()
                        params["身份核验视频地址"] = remotePath
                        NctLog.logEvent("", message = "七牛云上传人脸核验视频成功", params = params)
                        submitFaceVideo(remotePath, file)
                    }

                    override fun onUploadFailed() {
                        NctLog.logEvent("", message = "七牛云上传人脸核验视频失败")
                        CommonPopV3(this@IdentifyVerificationActivity).setLeftText("").setRightText("")
                            .setCallback {
                                // Choice 0 discards the recorded file and returns to the recording
                                // screen for a new take; choice 1 uploads the same file again.
                                when (it) {
                                    0 -> {
                                        file.delete()
                                        showRecordingUi()
                                    }
                                    1 -> uploadVideo(file)
                                }
                            }.setCenterText("").enableCloseIcon(false)
                            .setSoundPath("https://media.example/810/identity_uoload_fail.mp3")
                            .setTouchOutsideDismiss(false).showPopup()
                    }

                })
        }

    }

    /**
     * Reports the uploaded video path to the server. On success the local file is deleted and the
     * result is shown on the main thread. On failure, choice 0 goes back to recording and choice 1
     * resends only the same remote path without uploading again.
     */
    private fun submitFaceVideo(remotePath: String, video: File) {
        mViewModel.saveFaceVerifyVideo(
            SaveFaceVerifyVideoRequest(
                examinationCheatingVideo = remotePath,
                examinationId = contest?.examinationId?.toInt() ?: 0
            ),
            {
                video.delete()
                MainHandler.runOnMainThread {
                    showResultImage()
                }
            }, {
                CommonPopV3(this@IdentifyVerificationActivity).setLeftText("").setRightText("")
                    .setCallback {
                        when (it) {
                            0 -> showRecordingUi()
                            1 -> submitFaceVideo(remotePath, video)
                        }
                    }.setCenterText("").enableCloseIcon(false)
                    .setSoundPath("https://media.example/810/identity_uoload_fail.mp3")
                    .setTouchOutsideDismiss(false).showPopup()
            })
    }

    //上传成功后显示拍摄照片
    private fun showResultImage() {
        // Freezes the current preview frame in the result image, hides the live preview and then
        // moves on through handleComplete.
        mBinding.ivResult.visibility = View.VISIBLE
        mBinding.ivResult.setImageBitmap(mBinding.pvCameraPreview.bitmap)
        mBinding.pvCameraPreview.visibility = View.INVISIBLE
        mBinding.tvProgressTips.setText(R.string.face_recognition_passed)
        handleComplete()
    }

    /**
     * Restarts the camera for the video stage and sets the button to its start-recording label.
     * The progress text stays hidden until recording begins.
     */
    private fun showRecordingUi() {
        bindCameraPreview(mBinding.pvCameraPreview)
        mBinding.ivResult.visibility = View.INVISIBLE
        mBinding.btIdentityVerification.apply {
            visibility = View.VISIBLE
            setText(R.string.start_recording)
        }
        mBinding.pvCameraPreview.visibility = View.VISIBLE
        mBinding.pvCameraPreviewContainer.visibility = View.VISIBLE
        mBinding.tvProgressTips.visibility = View.INVISIBLE
    }

    /**
     * Camera-only counterpart of showAudioPermissionDialog. A grant rebinds the preview, and any
     * refusal sets the stored camera flag that startRecognition reads.
     */
    @SuppressLint("CheckResult")
    private fun showCameraPermissionDialog() {
        TwoButtonTipsPop.show(this@IdentifyVerificationActivity,
            { pop ->
                pop.dismiss()
                RxPermissions(this@IdentifyVerificationActivity).requestEach(Manifest.permission.CAMERA)
                    .subscribe {
                        if (!it.b) {
                            SpUtils.getDefault()
                                .putBoolean("hadDenyCameraPermission", true)
                            showPermissionDeniedUi()
                        } else {
                            bindCameraPreview(mBinding.pvCameraPreview)
                        }
                    }
            },
            { pop ->
                pop.dismiss()
                SpUtils.getDefault().putBoolean("hadDenyCameraPermission", true)
                showPermissionDeniedUi()
            }, getString(R.string.camera_permission_is_required_to_continue),
            R.drawable.icon_identify_tips,
            getString(R.string.ok_start),
            getString(R.string.refuse_button),
            "", false
        )
    }

    /**
     * Routes the on-screen back arrow through the same leave-confirmation dialog as the system
     * back key.
     */
    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onSystemUiVisibilityChange(visibility: Int) {
        // Example: a visibility value of 0 has the fullscreen bit cleared, so the immersive setup
        // is applied again; a value with the bit set is ignored.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            setupImmersiveBar()
        }
    }

    /**
     * Click tracking is recorded on every path; the early return inside the face branch calls it
     * itself because it skips the final call.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_audio_broadcast -> {
                mBinding.ivAudioBroadcast.setImageAssetsFolder("lottie")
                mBinding.ivAudioBroadcast.setAnimation("lottie/sound.json")
                mBinding.ivAudioBroadcast.playAnimation()
                playSound()
            }

            R.id.bt_identity_verification -> {
                // The same button drives both stages: after showVerifyFailPop it starts video
                // recording, and before that it captures a photo.
                if (!inFaceStage) {
                    startVideoRecording()
                } else {
                    mBinding.apply {
                        tvProgressTips.visibility = View.VISIBLE
                        btIdentityVerification.visibility = View.GONE
                    }
                    // Starts the elapsed-seconds counter that stays on screen while the photo is
                    // uploaded and compared; startComparePhoto's callbacks remove it again.
                    MainHandler.postDelayedOrRun(1000, countDownRunnable)
                    mBinding.ivResult.visibility = View.VISIBLE
                    // PreviewView returns null when the preview has no frame yet; that case is
                    // counted as a failed attempt.
                    val bitmap = mBinding.pvCameraPreview.bitmap
                    if (bitmap == null) {
                        //拍摄失败
                        recognitionFail()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    mBinding.ivResult.setImageBitmap(bitmap)
                    mBinding.pvCameraPreview.visibility = View.GONE
                    // The captured frame stays on screen in place of the hidden preview while the
                    // comparison runs in the background.
                    startComparePhoto(bitmap)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Chooses the next screen. Example: when examinationAnswerVideoIs is true and
     * examinationAnswerVideoUrl is non-empty, the guide screen opens; a false flag, empty URL or
     * null contest opens the waiting screen. Both paths finish this activity.
     */
    fun handleComplete() {
        if (contest?.examinationAnswerVideoIs == true && CommonUtils.isNotEmpty(contest?.examinationAnswerVideoUrl)) {
            ExamGuideActivity.start(this, contest, isMockExam)
            finish()
        } else {
            ExamWaitingActivity.startWaitingActivity(this, isMockExam, contest)
            finish()
        }
    }


    /**
     * Hides every camera view and shows a tip whose highlighted part opens the app settings page.
     * Its wording depends on inFaceStage, so it names the camera in the photo stage and the
     * microphone in the video stage.
     */
    private fun showPermissionDeniedUi() {
        mBinding.ivResult.visibility = View.INVISIBLE
        mBinding.btIdentityVerification.visibility = View.INVISIBLE
        mBinding.pvCameraPreview.visibility = View.INVISIBLE
        mBinding.pvCameraPreviewContainer.visibility = View.GONE
        mBinding.tvProgressTips.visibility = View.GONE
        val clickSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                //打开应用详情
                PermissionNavigator.openAppSettings(this@IdentifyVerificationActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            // Keeps the default span styling but removes the underline from the clickable settings
            // text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.apply {
                    isUnderlineText = false
                }
            }
        }
        mBinding.errorTips.apply {
            visibility = View.VISIBLE
            if (inFaceStage) {
                setClickableSpanText(
                        R.string.permission_refused, R.string.permission_refused_go_setting,
                        clickSpan,
                        R.color.color_theme
                )
            } else {
                setClickableSpanText(
                        R.string.audio_permission_refused, R.string.audio_permission_refused_go_setting,
                        clickSpan,
                        R.color.color_theme
                )
            }
        }
    }


    /**
     * Reposts itself every second until it is removed from MainHandler; each run rewrites the tip
     * with the incremented seconds count.
     */
    var countDownRunnable: Runnable = object : Runnable {
        override fun run() {
            takePhotoStartTime++
            mBinding.tvProgressTips.appendColoredText(
                R.string.taking_time,
                takePhotoStartTime.toString(),
                R.color.color_theme
            )
            MainHandler.postDelayed(1000, this)
        }
    }

    //人脸识别
    @SuppressLint("CheckResult")
    fun startRecognition() {
        // Without camera access, the stored flag chooses between the settings dialog and the
        // request dialog. With access, the preview is bound and the capture button is shown with
        // its listener attached.
        if (!RxPermissions(this@IdentifyVerificationActivity).isGranted(Manifest.permission.CAMERA)) {
            if (SpUtils.getDefault().getBooleanWithDefault("hadDenyCameraPermission", false)) {
                showCameraDeniedDialog()
            } else {
                showCameraPermissionDialog()
            }
        } else {
            bindCameraPreview(mBinding.pvCameraPreview)
            mBinding.btIdentityVerification.apply {
                visibility = View.VISIBLE
                setOnClickListener(this@IdentifyVerificationActivity)
            }
            mBinding.tvProgressTips.visibility = View.GONE
            mBinding.ivResult.visibility = View.GONE
            mBinding.pvCameraPreviewContainer.visibility = View.VISIBLE
            mBinding.pvCameraPreview.visibility = View.VISIBLE
        }
        // Runs on both branches, so the replay-sound button responds even while the camera
        // permission is missing.
        mBinding.ivAudioBroadcast.setOnClickListener(this)
    }

    //开始录制
    @SuppressLint("RestrictedApi", "ClickableViewAccessibility", "MissingPermission")
    private fun startVideoRecording() {
        // A missing microphone permission stops here after showing a dialog; a later tap or
        // onResume tries again.
        if (!RxPermissions(this@IdentifyVerificationActivity).isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (SpUtils.getDefault().getBooleanWithDefault(HAD_DENY_RECORD_AUDIO_PERMISSION, false)) {
                showAudioDeniedDialog()
            } else {
                showAudioPermissionDialog()
            }
            return
        }
        mBinding.tvProgressTips.visibility = View.VISIBLE
        mBinding.btIdentityVerification.visibility = View.INVISIBLE
        // The file lives in the app's private files directory, and its name comes from formatting
        // the current time.
        val file = File(
            filesDir.absolutePath + "/" + SimpleDateFormat(
                "",
                Locale.CHINA
            ).format(
                System.currentTimeMillis()
            ) + ""
        )

        //开始录制
        runCatching {
            // The callback reports whether the video was saved. Only a saved file is uploaded; a
            // failed save is just logged and the screen stays as it is.
            cameraHelper?.takeVideo(file.absolutePath) { saved ->
                if (saved) {
                        uploadVideo(file)
                } else {
                        Log.e(TAG, "onError: ${file.name}")
                }
            }
            startRecordingTimer()
        }
    }

    /**
     * Counts up once per timer tick in the tip text and stops the camera recording when the 5000
     * ms countdown ends, which limits a take to about five seconds.
     */
    private fun startRecordingTimer() {
        var time = 0
        val timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding.tvProgressTips.appendColoredText(
                    R.string.record_progress,
                    (++time).toString(),
                    R.color.color_theme
                )
            }

            override fun onFinish() {
                cameraHelper?.stopVideoRecording()
            }

        }
        mBinding.tvProgressTips.visibility = View.VISIBLE
        timer.start()
    }

    fun recognitionFail() {
        // Example with examinationAuthTimes of 3: failures 1 and 2 satisfy 3 > count and show the
        // retry popup, while failure 3 switches to the video stage. With no contest the limit is
        // 0, so the first failure already switches.
        recognitionFailTimes++
        if ((contest?.examinationAuthTimes ?: 0) > recognitionFailTimes) {
            NctLog.logEvent("", message = "人脸识别未通过")
            MainHandler.runOnMainThread {
                showRecognitionFailPop()
            }
        } else {
            postVerifyFailure()
        }
    }

    /**
     * Saves the bitmap to a file on the IO dispatcher and uploads it under
     * UPLOAD_PICTURE_PATH_PREFIX plus the file name. The uploaded path is then sent for face
     * comparison. Every outcome deletes the local file and stops the seconds counter, except a
     * failed save, which only counts as a failed attempt.
     */
    private fun startComparePhoto(bitmap: Bitmap) {
        NctLog.logEvent("", message = "开始七牛云上传人脸核验图片")
        lifecycleScope.launch(Dispatchers.IO) {
            val file = File(
                BitmapUtils.saveBitmapToFile(bitmap)
            )
            // A failed save is treated as a failed attempt instead of uploading a missing file.
            if (!file.exists()) {
                recognitionFail()
                return@launch
            }
            val path = UPLOAD_PICTURE_PATH_PREFIX + file.name
            QiNiuUploadUtil
                .uploadFile(path, file.absolutePath, object : QiNiuUploadUtil.UploadProgressListener {
                    override fun onUploadProgress(percent: Double) {
                    }

                    override fun onUploadSuccess(remotePath: String) {
                        val params = hashMapOf<String, String>()
                        params["身份核验图片地址"] = remotePath
                        NctLog.logEvent("", message = "七牛云上传人脸核验图片成功", params = params)
                        // The comparison sends the exam id, which is 0 without a contest, along
                        // with the remote image path. Success goes straight to handleComplete, and
                        // failure counts another attempt.
                        mViewModel.faceVerification(
                            FaceVerificationRequest(
                                contest?.examinationId?.toInt() ?: 0,
                                remotePath
                            ), {
                                handleComplete()
                                file.delete()
                                MainHandler.removeCallbacks(countDownRunnable)
                            }, {
                                recognitionFail()
                                file.delete()
                                MainHandler.removeCallbacks(countDownRunnable)
                            }
                        )
                    }

                    override fun onUploadFailed() {
                        NctLog.logEvent("", message = "七牛云上传人脸核验图片失败")
                        file.delete()
                        recognitionFail()
                        MainHandler.removeCallbacks(countDownRunnable)
                    }

                })
        }
    }

    /**
     * The shared player is released here because pausing in onStop only halts playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        discoverMediaManager.release()
    }

    /**
     * Each return to the screen re-runs the permission check for the current stage, so a
     * permission granted in system settings takes effect without another tap.
     */
    override fun onResume() {
        super.onResume()
        if (inFaceStage) {
            startRecognition()
        } else {
            ensureAudioPermission()
        }
    }

    /**
     * Stops the prompt audio while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        discoverMediaManager.pause()
    }

    /**
     * The keys here are shared by start() and initData, and the two stored denial flags persist
     * across launches.
     */
    companion object {
        /**
         * Puts the contest in a Bundle under KEY_CONTEST and the mock flag under IS_MOCK_EXAM,
         * which are the two extras initData reads back.
         */
        fun start(context: Context, contest: ExamInfo, inMockExam: Boolean) {
            context.startActivity(
                Intent(context, IdentifyVerificationActivity::class.java)
                    .putExtra(IS_MOCK_EXAM, inMockExam)
                    .apply {
                        val bundle = Bundle().apply {
                            putParcelable(KEY_CONTEST, contest)
                        }
                        putExtras(bundle)
                    }
            )
        }

        const val KEY_CONTEST = "contest"
        const val IS_MOCK_EXAM = "exam_type"
        /**
         * The preferences key for the microphone denial flag; the camera flag uses its own literal
         * key string instead of a constant.
         */
        const val HAD_DENY_RECORD_AUDIO_PERMISSION = "handDenyRecordAudioPermission"
        const val UPLOAD_PICTURE_PATH_PREFIX = "upload/picture/"
    }
}
