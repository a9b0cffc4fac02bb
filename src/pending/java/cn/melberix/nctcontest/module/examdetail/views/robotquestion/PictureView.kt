/*
 * Runs a photo-answer question: it shows a camera preview, saves a shot to a local JPEG, uploads
 * it and records the remote reference on the question. The integer status picks which controls are
 * visible, with 0 as the initial screen, 1 as preview, 2 as uploading and 3 as done, and every
 * change goes through its setter into changeStatus. Control runs from newStartLayout or
 * repicLayout through the camera permission request into cameraHelper.startCamera; then
 * startStopLayout calls takePhoto, whose saved-file callback calls showPhoto and upload. The host
 * should call initData first, because question, examPaperId and isMock feed the file name and
 * receive the upload result, and it gets control back through onNextStep.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayer
import cn.melberix.nctcontest.common.ui.SafeHandler
import cn.melberix.nctcontest.ext.click
import cn.melberix.nctcontest.ext.gone
import cn.melberix.nctcontest.ext.visible
import cn.melberix.nctcontest.ext.visibleOrGone
import cn.melberix.nctcontest.ext.visibleOrInvisible
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import cn.melberix.nctcontest.user.UserInfoManager
import cn.melberix.nctcontest.utils.AppSettingsUtils
import cn.melberix.nctcontest.utils.CameraHelper
import cn.melberix.nctcontest.utils.EventLogger
import cn.melberix.nctcontest.utils.QiniuUploader
import cn.melberix.nctcontest.utils.ToastHelper
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** 拍照题目 */
class PictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Paused whenever a preview starts, in startNewCapture and retakePhoto, and resumed only by
     * goNextStep; the confirm button leaves it paused.
     */
    var monitorControl: RobotQuestionView.MonitorControl? = null

    /**
     * If the inflated layout lacks previewView, initCamera builds neither imageCapture nor
     * cameraHelper, and every camera action becomes a no-op through the safe calls.
     */
    private var previewView: PreviewView? = null
    /**
     * Shows either the local capture or a remote mediaRef through Glide; showPhoto and retakePhoto
     * toggle it against previewView so only one of the two is visible.
     */
    private var capturedImage: ImageView? = null
    private var startStopLayout: LinearLayout? = null
    private var ivIcon: ImageView? = null
    private var tvTitle: TextView? = null
    private var switchCameraLayout: LinearLayout? = null

    /**
     * initCamera hands the same ImageCapture instance to CameraHelper, and takePhoto uses that
     * instance directly.
     */
    private var cameraHelper: CameraHelper? = null
    private var imageCapture: ImageCapture? = null

    // 开始拍照
    private var newStartLayout: LinearLayout? = null

    // 重新拍照
    private var repicLayout: LinearLayout? = null

    // 下一步
    private var nextStepLayout: LinearLayout? = null
    private var maskView: View? = null
    private var ivMask: ImageView? = null
    private var ivHint: ImageView? = null
    private var tvHint: TextView? = null
    /**
     * Receives upload progress scaled to whole percent, and is reset to 0 before each upload
     * begins.
     */
    private var progressBar: SeekBar? = null
    private var previewContainer: ConstraintLayout? = null
    private var uploadContainer: ConstraintLayout? = null
    private var confirmLayout: LinearLayout? = null
    /**
     * Assigning runs changeStatus with the new value before the field is stored. The initial 0 is
     * set without the setter, so until the first assignment the views keep the visibility given in
     * the layout file.
     */
    var status: Int = 0
        set(value) {
            changeStatus(value)
            field = value
        }


    /**
     * Created on first use; playAudio stops it before each clip, and takePhoto stops it so a
     * prompt does not keep playing during capture.
     */
    val discoverMediaManager by lazy {
        AudioPlayer.getInstance()
    }

    private fun changeStatus(status: Int) {
        EventLogger.log(
            "COMMON",
            areaName = "PictureView#changeStatus",
            content = mapOf("status" to status.toString())
        )
        // Reset on every call so that leaving state 2 drops its bg_single_circle background;
        // states 1 and 2 otherwise show the same controls.
        startStopLayout?.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_dot2)
        when (status) {
            // 初始
            0 -> {
                maskView?.visible()
                ivMask?.visible()
                newStartLayout?.visible()
                switchCameraLayout?.gone()
                repicLayout?.gone()
                startStopLayout?.gone()
                nextStepLayout?.gone()
                tvHint?.visible()
                ivHint?.visible()
                confirmLayout?.gone()
            }

            // 开始拍照
            1 -> {
                maskView?.gone()
                ivMask?.gone()
                newStartLayout?.gone()
                switchCameraLayout?.visible()
                repicLayout?.gone()
                startStopLayout?.visible()
                nextStepLayout?.gone()
                tvHint?.visible()
                ivHint?.visible()
                confirmLayout?.gone()
            }

            // 上传中
            2 -> {
                maskView?.gone()
                ivMask?.gone()
                newStartLayout?.gone()
                switchCameraLayout?.visible()
                repicLayout?.gone()
                startStopLayout?.visible()
                nextStepLayout?.gone()
                tvHint?.visible()
                ivHint?.visible()
                confirmLayout?.gone()
                startStopLayout?.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_single_circle
                )
            }

            // 拍摄完成
            3 -> {
                // In state 3 the next-step button keeps its space but is invisible, and confirm is
                // removed, unless question.userAnswer is non-empty; with a null question both stay
                // hidden.
                val hasAnswer = !question?.userAnswer.isNullOrEmpty()
                maskView?.gone()
                ivMask?.gone()
                newStartLayout?.gone()
                switchCameraLayout?.gone()
                repicLayout?.visible()
                startStopLayout?.gone()
                nextStepLayout?.visibleOrInvisible(hasAnswer)
                tvHint?.visible()
                ivHint?.visible()
                confirmLayout?.visibleOrGone(hasAnswer)
            }
        }
    }

    /**
     * Bound to the main looper; the upload callbacks post through it so that views are touched
     * only on the main thread.
     */
    private val handler = SafeHandler(context.mainLooper) {
        true
    }

    /**
     * Hides its own button, resumes monitoring and then hands control to the host, in that order.
     */
    private fun goNextStep() {
        nextStepLayout?.gone()
        monitorControl?.resumeMonitor()
        onNextStep?.invoke()
    }

    /**
     * onPermission runs only when the camera permission is granted. A denial that may still be
     * asked again only shows a toast, and a denial with no rationale shows a two-button popup
     * whose positive action opens the app's system settings; neither path retries the request.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermission(
        activity: FragmentActivity,
        onPermission: () -> Unit
    ) {
        RxPermissions(activity).requestEachCombined(Manifest.permission.CAMERA)
            .subscribe { permission ->
                if (permission.granted) {
                    onPermission()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 只是用户之前拒绝过权限但未选择不再询问的情况，可以再次尝试请求权限，显示解释等操作。
                    ToastHelper.show("缺少权限拍照初始化失败")
                } else {
                    // 获取权限失败
                    TwoButtonTipsPop.show(
                        context,
                        { pop ->
                            pop.dismiss()
                            AppSettingsUtils.openAppSettings(context)
                        },
                        { pop ->
                            pop.dismiss()
                        },
                        context.getString(R.string.cancel),
                        R.drawable.bg_circle_positive_2,
                        context.getString(R.string.set_right_now),
                        context.getString(R.string.retry_set_permission),
                        "https://media.example/543/29.mp3",
                        false
                    )
                }
            }
    }

    /**
     * The order matters: initViews must fill the view fields before initClicks attaches listeners
     * and initCamera checks previewView. Properties declared below this block, such as photoPath
     * and question, are initialized only after it runs, so these three calls must not read them.
     */
    init {
        initViews()
        initClicks()
        initCamera()
    }

    private val permissions = arrayOf(
        Manifest.permission.CAMERA
    )

    private fun initCamera() {
        previewView?.let {
            // Minimize-latency mode makes CameraX favour capture speed over image quality.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()
            cameraHelper = imageCapture?.let { capture -> CameraHelper(it, capture) }
            EventLogger.log(
                "COMMON",
                areaName = "PictureView#initHelper",
                content = mapOf("content" to "初始化相机")
            )
        }
    }

    private fun initClicks() {
        startStopLayout?.click {
            // The shutter acts only in status 1. While the intro audio plays after
            // startNewCapture, the shutter is already shown but status is still 0, so taps are
            // ignored.
            when (status) {
                1 -> {
                    takePhoto()
                    EventLogger.log(
                        "COMMON",
                        areaName = "PictureView#llPicStartStop",
                        content = mapOf("content" to "拍照")
                    )
                }

                else -> {
                    // 拍摄中、拍传中、拍传完都不进行操作
                }
            }
        }
        newStartLayout?.click {
            startNewCapture()
            EventLogger.log(
                "COMMON",
                areaName = "PictureView#llNewStart",
                content = mapOf("content" to "作品拍照")
            )
        }
        switchCameraLayout?.click {
            switchCamera()
            EventLogger.log(
                "COMMON",
                areaName = "PictureView#llSwitchCamera",
                content = mapOf("content" to "切换摄像头")
            )
        }
        nextStepLayout?.click {
            goNextStep()
            EventLogger.log(
                "COMMON",
                areaName = "PictureView#llPicNextStep",
                content = mapOf("content" to "下一步")
            )
        }
        repicLayout?.click {
            retakePhoto()
            EventLogger.log(
                "COMMON",
                areaName = "PictureView#llRepic",
                content = mapOf("content" to "重新拍照")
            )
        }
        // Unlike goNextStep, this neither hides nextStepLayout nor resumes monitorControl.
        confirmLayout?.click {
            // 直接调用外部传入的接口进行界面跳转
            onNextStep?.invoke()
        }
    }

    private fun initViews() {
        // With this view as the root, the layout's children are attached straight into this
        // ConstraintLayout, so later lookups search this view's own hierarchy.
        val view = LayoutInflater.from(context).inflate(R.layout.view_picture, this)
        previewView = view.findViewById(R.id.previewView)
        capturedImage = view.findViewById(R.id.capturedImage)
        startStopLayout = view.findViewById(R.id.llPicStartStop)
        ivIcon = view.findViewById(R.id.iv_Icon)
        tvTitle = view.findViewById(R.id.tv_title)
        switchCameraLayout = view.findViewById(R.id.llSwitchCamera)
        newStartLayout = view.findViewById(R.id.llNewStart)
        repicLayout = view.findViewById(R.id.llRepic)
        maskView = view.findViewById(R.id.maskView)
        ivMask = view.findViewById(R.id.iv_mask)
        ivHint = view.findViewById(R.id.iv_hint)
        tvHint = view.findViewById(R.id.tv_hint)
        nextStepLayout = view.findViewById(R.id.llPicNextStep)
        progressBar = view.findViewById(R.id.progress_bar)
        previewContainer = view.findViewById(R.id.previewContainer)
        uploadContainer = view.findViewById(R.id.uploadContainer)
        confirmLayout = view.findViewById(R.id.llConfirm)
    }

    /**
     * Stops any clip still playing, then plays a raw resource. onFinish runs after either normal
     * completion or an error, so work chained on it happens even when playback fails.
     */
    private fun playAudio(audioRes: Int, lottieIcon: LottieAnimationView?, onFinish: (() -> Unit)? = null) {
        discoverMediaManager.stop()
        val assetFileDescriptor: AssetFileDescriptor = resources.openRawResourceFd(audioRes)
        discoverMediaManager.play(assetFileDescriptor, object : AudioPlayer.PlaybackListener {
            override fun onStart() {
                lottieIcon?.p()
            }

            override fun onFinish() {
                lottieIcon?.f()
                onFinish?.invoke()
            }

            override fun onError(errorMsg: String?) {
                lottieIcon?.f()
                onFinish?.invoke()
            }
        })
    }

    // 重新拍照
    private fun retakePhoto() {
        // Does nothing when the context is not a FragmentActivity, because the permission request
        // needs one. Unlike startNewCapture, the camera and status 1 start at once while the audio
        // plays. The upload failure path also comes through here.
        val activity = context as? FragmentActivity ?: return
        requestCameraPermission(activity) {
            playAudio(R.raw.audio_shexiangtoushape, null)
            monitorControl?.pauseMonitor()
            // The same key with value 4 is used in startNewCapture and after an upload that leaves
            // no userAnswer.
            d.i.a.a.b("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).a(4)
            cameraHelper?.startCamera(1)
            status = 1
            // An empty photoPath means nothing has been captured in this view yet; otherwise the
            // earlier shot is deleted so the rejected file does not remain on disk.
            if (photoPath.isNotEmpty()) {
                val file = File(photoPath)
                if (file.exists()) {
                    file.delete()
                }
            }
            capturedImage?.gone()
            previewView?.visible()
            EventLogger.log(
                "COMMON",
                areaName = "PictureView#retakePhoto",
                content = mapOf("content" to "开始预览")
            )
        }
    }

    // 开始作品拍照
    private fun startNewCapture() {
        // Here the camera start waits until the audio finishes or fails. previewContainer is shown
        // in the meantime and hidden once the preview begins.
        val activity = context as? FragmentActivity ?: return
        requestCameraPermission(activity) {
            monitorControl?.pauseMonitor()
            d.i.a.a.b("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).a(4)

            // 1. 立即显示容器和拍照按钮
            previewContainer?.visible()
            startStopLayout?.visible()

            // 2. 播放音频，并在完成后执行后续操作
            playAudio(R.raw.audio_shexiangtoushape, null) {
                // 3. 在主线程执行UI操作
                post {
                    // status becomes 1 only now, which is what arms the shutter click handler.
                    cameraHelper?.startCamera(1)
                    status = 1
                    previewContainer?.gone()
                    EventLogger.log(
                        "COMMON",
                        areaName = "PictureView#startPreview",
                        content = mapOf("content" to "开始预览")
                    )
                }
            }
        }
    }

    // 切换摄像头
    private fun switchCamera() {
        cameraHelper?.switchCamera()
    }

    // 生成照片保存路径：外部媒体目录不可用时退回缓存目录
    private fun createPhotoFilePath(): String {
        // The emptiness check reads the view's context, but the non-empty branch takes the first
        // media directory from NctApplication, falling back to its cacheDir.
        val mediaDirs = context.externalMediaDirs
        val outputDirectory = if (mediaDirs.isNullOrEmpty()) {
            context.cacheDir
        } else {
            NctApplication.getInstance()?.externalMediaDirs?.get(0)
                ?: NctApplication.getInstance()?.cacheDir
        }
        // The millisecond timestamp keeps repeated shots of the same question from overwriting
        // each other.
        val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(Date())
        // For user 1001, question 7 and paper 55 this gives 1001_7_55_<time>.jpg; a null question
        // puts the text null in the middle part.
        val fileName = "${UserInfoManager.getUserId()}_${question?.questionId}_${examPaperId}_$time.jpg"
        // Mock exams go into a mock/ subfolder of the chosen directory; real exams go straight
        // into it.
        return "$outputDirectory/${if (isMock) "mock/" else ""}$fileName"
    }

    /**
     * Returns silently when there is no imageCapture. A failed capture only logs and toasts,
     * leaving status at 1 so the user can tap again.
     */
    private fun takePhoto() {
        discoverMediaManager.stop()

        val imgCap = imageCapture ?: return
        val photoFile = File(createPhotoFilePath())
        photoFile.parentFile?.mkdirs()

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imgCap.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    Log.e("PictureView", "Photo capture failed: ${exception.message}", exception)
                    ToastHelper.show("拍照失败，请重试")
                    EventLogger.log(
                        "COMMON",
                        areaName = "PictureView#takePhoto",
                        content = mapOf("error" to exception.message.toString())
                    )
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // photoPath is recorded only after the file is written, so retakePhoto deletes
                    // only a real capture.
                    photoPath = photoFile.absolutePath
                    handler.post {
                        showPhoto(photoPath)
                        upload(File(photoPath))
                    }
                    Log.d("PictureView", "Photo capture succeeded: $photoPath")
                }
            }
        )
    }

    /**
     * Takes a local file path or a remote URL; initData passes the stored mediaRef here.
     */
    fun showPhoto(photoPath: String) {
        previewView?.gone()
        capturedImage?.visible()
        capturedImage?.let {
            Glide.with(context).load(photoPath).into(it)
        }
    }

    // 上传图片
    private fun upload(file: File) {
        EventLogger.log(
            "COMMON",
            areaName = "PictureView#upload",
            content = mapOf("content" to "开始上传图片")
        )
        // Status 2 is set on the calling thread before the IO work starts; the existence check,
        // the progress reset and the upload follow in that order.
        status = 2
        GlobalScope.launch(Dispatchers.IO) {
            val filePath = file.absolutePath
            if (!file.exists()) {
                Log.e("PictureView", "faceCompare: file not exist")
                EventLogger.log(
                    "COMMON",
                    areaName = "PictureView#upload",
                    content = mapOf("content" to "图片文件不存在")
                )
                return@launch
            }
            handler.post {
                progressBar?.progress = 0
                uploadContainer?.visible()
            }
            // The remote key reuses the local file name, for example
            // examanswear/pic/1001_7_55_<time>.jpg.
            val key = PIC_DIR + file.name
            QiniuUploader.upload(
                key,
                filePath,
                object : QiniuUploader.UploadCallback {
                    override fun onProgress(progress: Double) {
                        handler.post {
                            // The fraction is scaled to percent and truncated, so 0.427 becomes
                            // 42.
                            progressBar?.progress = (progress * 100).toInt()
                        }
                    }

                    override fun onSuccess(remoteFileUrl: String) {
                        // 隐藏进度条
                        handler.post {
                            uploadContainer?.gone()
                        }

                        // 返回的url为空，按上传失败处理
                        if (remoteFileUrl.isEmpty()) {
                            // An empty URL is handled through onFailure, which hides the progress
                            // UI, returns to preview and asks the user to shoot again.
                            onFailure()
                            EventLogger.log(
                                "COMMON",
                                areaName = "PictureView#upload",
                                content = mapOf("content" to "七牛上传返回的url为空")
                            )
                            return
                        } else {
                            // The value sent on the status key depends on userAnswer: 0 when an
                            // answer already exists, 4 otherwise.
                            status = 3
                            val hasAnswer = !question?.userAnswer.isNullOrEmpty()
                            if (hasAnswer) {
                                d.i.a.a.b("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).a(0)
                            } else {
                                d.i.a.a.b("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType).a(4)
                            }

                            EventLogger.log(
                                "COMMON",
                                areaName = "PictureView#upload",
                                content = mapOf("content" to "图片上传成功")
                            )
                            // 处理接口返回结果
                            handler.post {
                                // mediaRef and isComplete are written before the submit signal in
                                // the same posted block, so the submission sees the new URL; the
                                // local file is deleted only on success.
                                question?.mediaRef = remoteFileUrl
                                question?.isComplete = true

                                d.i.a.a.b("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java).a(Any())
                                file.delete()
                            }
                        }
                    }

                    override fun onFailure() {
                        // Goes back to preview through retakePhoto, which asks for the camera
                        // permission again and deletes the failed shot before the toast.
                        handler.post {
                            uploadContainer?.gone()
                            retakePhoto()
                            ToastHelper.show("网络原因导致上传失败，请检查网络重新拍照上传")
                        }
                        EventLogger.log(
                            "COMMON",
                            areaName = "PictureView#upload",
                            content = mapOf("content" to "图片上传失败")
                        )
                    }
                },
                true
            )
        }
    }

    /**
     * Stores the question context used by later captures and uploads, and logs the question
     * serialized with Gson.
     */
    fun initData(q: RobotQuestion?, examPaperId: Long, isMock: Boolean) {
        EventLogger.log(
            "COMMON",
            areaName = "PictureView#initData",
            content = mapOf(
                "questionData" to Gson().toJson(q),
                "examPaperId" to examPaperId.toString(),
                "isMock" to isMock.toString()
            )
        )
        this.question = q
        this.examPaperId = examPaperId
        this.isMock = isMock
        // 有MediaRef，即已经上传好结果了
        val hasMedia = !q?.mediaRef.isNullOrEmpty()
        // A non-empty mediaRef means an earlier upload succeeded: status 3 is applied and the
        // remote image shown. Without one, the view keeps whatever status it already had.
        if (hasMedia) {
            status = 3
            showPhoto(question?.mediaRef ?: "")
            // These run after the status setter, so they override the visibility that changeStatus
            // just gave the next-step button and hints.
            nextStepLayout?.gone()
            tvHint?.gone()
            ivHint?.gone()
        }
    }

    /**
     * Only delegates to cameraHelper; the host decides when the preview should be released.
     */
    fun stopCamera() {
        cameraHelper?.stopCamera()
    }

    fun onShow() {
    }

    fun onHide() {
    }

    // 保存拍照的图片的路径，使用 examPaperId & questionId & time 设计唯一path
    private var photoPath = ""

    /**
     * Used only in the photo file name, together with the user id and questionId.
     */
    var examPaperId: Long = 0L

    /**
     * When true, createPhotoFilePath puts the capture in the mock/ subfolder.
     */
    var isMock = false

    // 当前题目
    var question: RobotQuestion? = null

    // 定义下一步接口
    var onNextStep: (() -> Unit)? = null

    companion object {
        /**
         * Prefix for the remote upload key only; the local file path never includes it.
         */
        private const val PIC_DIR = "examanswear/pic/"
    }
}
