/*
 * Wraps CameraX so one PreviewView can show a live camera feed and either analyse frames or record
 * video to a file. start records the mode and lens preference, waits for the view to be posted and
 * for the camera provider future, picks a lens, then calls bindCameraUseCases. That method unbinds
 * everything and rebinds preview plus one analysis or video use case to the view's LifecycleOwner.
 * The lens switches and the display listener change shared state (lensFacing, imageAnalysis) and
 * rebind or rotate. takeVideo refuses to run until start's posted block has run, recording goes
 * through the single videoCapture instance, and release undoes start.
 */
package cn.melberix.nctcontest.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.webkit.MimeTypeMap
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import concurrent.thread.pool.factory.ThreadPoolFactory
import cn.melberix.nctcontest.NctApplication
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 主要功能是，封装Camerax实现
 */
@SuppressLint("RestrictedApi")
class PreviewHelper(
    private val viewFinder: PreviewView,
    private val callback: () -> Unit // 相机是否准备好的回调方法
) : LifecycleObserver {

    /**
     * 宽高比 4:3
     */
    private val RATIO_4_3_VALUE = 4.0 / 3.0

    /**
     * 宽高比 16:9
     */
    private val RATIO_16_9_VALUE = 16.0 / 9.0

    /**
     * 相机画面预览
     */
    private var preview: Preview? = null

    /**
     * 作用是接收相机的输入作为图片数据流！
     */
    private var imageAnalysis: ImageAnalysis? = null

    /**
     * 相机实体类 ！
     */
    private var camera: Camera? = null

    /**
     * 相机提供者 ！
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * These three are refreshed from camera in bindCameraUseCases and stay null until a camera has
     * been bound.
     */
    private var cameraInfo: CameraInfo? = null

    private var cameraControl: CameraControl? = null

    private var zoomState: LiveData<ZoomState>? = null

    /**
     * Set inside start's posted block, before the provider future resolves; takeVideo refuses to
     * run while it is false, and release clears it.
     */
    private var initialized = false

    /**
     * Reset at the start of every bind and set only by its catch block; start reads it to decide
     * whether to invoke its callback.
     */
    private var bindFailed = false

    /**
     * 创建相机是否用于拍摄
     *
     * 0：拍照，默认
     */
    private var mode = MODE_PHOTO

    /**
     * 是否优先使用前置摄像头
     * 为 0 时优先使用前置摄像头
     */
    private var preferFront = 0
    /**
     * 相机主键 ！
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * 视图主键，默认 -1；
     */
    private var displayId: Int = -1

    /**
     * 于保证相机数据处理在子线程
     */
    private var analysisExecutor: ExecutorService =
        ThreadPoolFactory.newSingleThreadExecutor("\u200bcn.melberix.nctcontest.utils.PreviewHelper")

    /**
     * 相机分析
     */
    private val analyzerLazy = lazy {
        // Created on the first bind and reused across rebinds, so its one-shot flag fires the
        // constructor callback only for the first frame this helper ever analyses.
        FrameAnalyzer(callback)
    }

    /**
     * 相机分析的自定义实现类 ,获取帧率
     *
     * 一帧是相机拍摄的一个图像数据，多个帧集合在一起便构成了视频，
     *
     * 帧也是预览界面每次抓取可读取的最小单位
     */
    private fun getAnalyzer() = analyzerLazy.value

    /**
     * Looked up lazily through the application context, on first use by start or release.
     */
    private val displayManagerLazy = lazy {
        viewFinder.context.applicationContext.getSystemService(
            Context.DISPLAY_SERVICE
        ) as DisplayManager
    }

    private fun getDisplayManager() = displayManagerLazy.value

    /**
     * 监听屏幕旋转
     */
    private val displayListener = DisplayRotationListener(WeakReference<View>(viewFinder))

    /**
     * Compares the long-to-short side ratio with 4:3 and 16:9 and returns the nearer one, ties
     * going to 4:3; max/min makes orientation irrelevant. Example: 1080x2340 gives 2.167, 0.833
     * from 4:3 and 0.389 from 16:9, so 16:9; 1200x1600 gives 1.333, so 4:3. With 0x0 metrics the
     * ratio is NaN, the comparison fails and 16:9 is returned.
     */
    private fun pickAspectRatio(width: Int, height: Int): Int {
        val previewRatio: Double = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /** Declare and bind preview and analysis use cases */
    private fun bindCameraUseCases() {

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { viewFinder.display?.getRealMetrics(it) }
        // If viewFinder has no display yet, getRealMetrics is skipped and both values stay 0.
        Log.d(TAG, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")

        //计算比例 4：3  和  16：9
        val screenAspectRatio = pickAspectRatio(metrics.widthPixels, metrics.heightPixels)


        Log.d(TAG, "Preview aspect ratio: $screenAspectRatio")

        // Falls back to 0 when the view has no display; the same value goes to both use cases so
        // frames follow the screen orientation.
        val rotation = viewFinder.display?.rotation ?: 0

        // Throws if start's provider listener has not yet stored cameraProvider.
        val cameraProvider = cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        // 创建 Preview 实体类 ，其实就是用于帮助相机显示图片
        preview = Preview.Builder().setTargetRotation(rotation).build()

        /* 相机更多配置项介绍 */
        //设置检测旋转的角度
        // 设置所需分辨率的宽高比。系统将选择最接近的匹配项
        //setTargetRotation() -> 设置设备的旋转角度 ，可以在屏幕旋转，改变帧的旋转角度，进而达到图片不倾斜
        // ImageAnalysis 分析图片的重要方法 ！

        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
            .apply {
                // Analysis runs on analysisExecutor, off the main thread; a fresh ImageAnalysis is
                // built on each bind, but it always receives the same analyzer.
                setAnalyzer(analysisExecutor, getAnalyzer())
            }

        // Must unbind the use-cases before rebinding them

        cameraProvider.unbindAll()

        // Cleared before the attempt so a failure from an earlier bind does not block start's
        // callback now.
        bindFailed = false
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            // 使用 LifecycleOwner 监听 ！
            if (viewFinder.context is LifecycleOwner) {
                // A variable number of use-cases can be passed here -
                // camera provides access to CameraControl & CameraInfo
                val lifecycleOwner: LifecycleOwner = viewFinder.context as LifecycleOwner
                // Runs on every bind; adding an observer that is already registered has no further
                // effect.
                lifecycleOwner.lifecycle.addObserver(this)

                // Mode decides the second use case: MODE_PHOTO and any unknown mode bind preview
                // with imageAnalysis, MODE_VIDEO binds preview with videoCapture, and MODE_NONE
                // binds nothing after the unbindAll above.
                if (mode == MODE_PHOTO) {

                    camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner, cameraSelector, preview, imageAnalysis
                    )
                } else if (mode != MODE_NONE) {

                    if (mode == MODE_VIDEO) {

                        camera = cameraProvider.bindToLifecycle(
                            lifecycleOwner, cameraSelector, preview, videoCapture
                        )

                    } else {

                        camera = cameraProvider.bindToLifecycle(
                            lifecycleOwner, cameraSelector, preview, imageAnalysis
                        )
                    }
                }

                //get valuable from the camera
                cameraInfo = camera?.cameraInfo
                cameraControl = camera?.cameraControl

                // 获取相机的缩放状态
                zoomState = cameraInfo?.zoomState
                // COMPATIBLE makes PreviewView render through a TextureView; it is set before the
                // surface provider is attached below.
                viewFinder.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider(viewFinder.surfaceProvider)
            }

        } catch (exc: Exception) {
            // Any binding error is logged and reported instead of thrown, leaving bindFailed true
            // for start to read.
            bindFailed = true
            Log.e(TAG, "Use case binding failed", exc)
            NctLog.reportLog("COMMON", "PreviewHelper#bindCameraUseCases",
                params = mapOf("exc" to exc.message.toString()))
        }
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * 初始化相机，打开相机
     */
    fun start(
        mode: Int = MODE_PHOTO, preferFront: Int = 0, callback: (() -> Unit)? = null

    ) {
        this.mode = mode
        this.preferFront = preferFront
        // Registered at once, before the posted block runs; only release unregisters it.
        getDisplayManager().registerDisplayListener(displayListener, null)
        // Posting defers work until the view is laid out, so its display is known; if it still has
        // none, displayId stays -1 and rotation events are ignored.
        viewFinder.post {
            // 记录预览视图所在的屏幕
            displayId = viewFinder.display?.displayId ?: -1
            // 设置 相机的相关属性回调信息
            val provider = ProcessCameraProvider.getInstance(viewFinder.context)
            // Runs on the main thread once the provider future completes, so provider.get() there
            // does not block.
            provider.addListener({

                cameraProvider = provider.get()

                if (hasBackCamera()) {
                    lensFacing = CameraSelector.LENS_FACING_BACK
                } else if (hasFrontCamera()) {
                    lensFacing = CameraSelector.LENS_FACING_FRONT
                } else {
                    throw IllegalStateException("Back and front camera are unavailable")
                }

                // Back is the default, but a present front camera wins when preferFront is 0: with
                // both cameras, preferFront 0 gives front and 1 gives back; with only a back
                // camera, back is used whatever preferFront is.
                if (hasFrontCamera() && this.preferFront == 0) {
                    lensFacing = CameraSelector.LENS_FACING_FRONT
                }

                //启动相机
                bindCameraUseCases()
                // start's own callback fires only when binding did not throw; it is separate from
                // the constructor callback fired by the first analysed frame.
                if (!bindFailed) callback?.invoke()
            }, ContextCompat.getMainExecutor(viewFinder.context))

            // Becomes true as soon as the posted block runs, not after the provider future
            // completes.
            initialized = true
        }
    }

    /**
     * Makes the finished video visible to media apps: below Android N it also sends the new-video
     * broadcast, then scans the file with a MIME type taken from its extension, e.g. clip.mp4
     * gives mp4 and video/mp4; an unknown extension yields a null type.
     */
    private fun scanVideoFile(saveUri: Uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            NctApplication.get()?.sendBroadcast(
                Intent(
                    "android.hardware.action.NEW_VIDEO",
                    saveUri
                )
            )
        }

        val loadType = MimeTypeMap.getFileExtensionFromUrl(saveUri.path)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(loadType)

        MediaScannerConnection.scanFile(
            NctApplication.get(),
            arrayOf(File(saveUri.path).absolutePath),
            arrayOf(mime)
        ) { _, _ -> }

    }

    /**
     * 保存视频 ，录屏
     */
    @SuppressLint("RestrictedApi", "ClickableViewAccessibility", "MissingPermission")
    fun takeVideo(filePath: String, callback: (Boolean) -> Unit) {
        // Before start has run, this logs and returns without invoking callback.
        if (!initialized) {
            Log.e(TAG, "onError: 未初始化")
            return

        }
        val outputFile = File(filePath)
        val outputFileOptions = FileOutputOptions.Builder(outputFile).build()
        // Each recording gets its own single-thread executor, shut down once its Finalize event
        // arrives.
        val recordExecutor =
            ThreadPoolFactory.newSingleThreadExecutor("\u200bcn.melberix.nctcontest.utils.PreviewHelper")
        // The Recording is kept so stopVideoRecording can stop it; the event lambda and therefore
        // callback run on recordExecutor, not the main thread.
        recording = videoCapture.output.prepareRecording(viewFinder.context, outputFileOptions).withAudioEnabled().start(
            recordExecutor
        ) { event ->
            if (event !is VideoRecordEvent.Finalize) return@start
            recordExecutor.shutdown()
            if (!event.hasError()) {
                // A file output may report Uri.EMPTY, in which case the URI is built from the
                // requested file.
                val saveUri = if (event.outputResults.outputUri == Uri.EMPTY) {
                    Uri.fromFile(outputFile)
                } else {
                    event.outputResults.outputUri
                }
                scanVideoFile(saveUri)
                callback(true)
            } else {
                // On error the code and cause are reported and logged, and callback gets false.
                val message = "error ${event.error}"
                NctLog.reportLog("COMMON", "RecordView#startRecordError",
                    params = mapOf("msg" to message, "cause" to event.cause?.message.toString()))
                Log.e(TAG, "onError: $message")
                callback(false)
            }
        }
    }

    private var recording: Recording? = null

    /**
     * 停止录制
     */
    fun stopVideoRecording() {
        // Stopping leads to the Finalize event handled in takeVideo; clearing the field makes a
        // second call do nothing.
        recording?.stop()
        recording = null
    }

    /**
     * 生成录屏 相关的 对象
     */
    private val videoCapture = VideoCapture.withOutput(
        //最大像素 1024x600
        Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.SD)).build()
    )

    /**
     * Exposes the private MODE_VIDEO value so callers can pass it to start.
     */
    fun getVideoMode() = MODE_VIDEO


    /**
     * 切换相机
     */
    fun switchToBackCamera() {
        // 避免反复触发相机启动 ，当前相机是后置相机，直接返回
        if (CameraSelector.LENS_FACING_BACK == lensFacing) {
            return
        }
        // hasBackCamera is false until start's provider listener has run, so an earlier call shows
        // the toast.
        if (!hasBackCamera()) {
            ToastHelper.showToastText("没有可用的后置摄像头")
            return
        }
        lensFacing = CameraSelector.LENS_FACING_BACK
        // Rebinding unbinds all use cases and binds again with the new lensFacing and the current
        // mode.
        bindCameraUseCases()
    }

    /**
     * 切换相机
     */
    fun switchToFrontCamera() {
        // 避免反复触发相机启动 ，当前相机是前置相机，直接返回
        if (CameraSelector.LENS_FACING_FRONT == lensFacing) {
            return
        }
        // Same flow as switchToBackCamera, with the front lens.
        if (!hasFrontCamera()) {
            ToastHelper.showToastText("没有可用的前置摄像头")
            return
        }
        lensFacing = CameraSelector.LENS_FACING_FRONT
        bindCameraUseCases()
    }


    /**
     * 释放相机资源
     */
    fun release() {
        // Clears the gate for takeVideo, stops the analysis thread, removes the display listener
        // and unbinds every use case; analysisExecutor is created only at construction and is not
        // recreated here or in start.
        initialized = false
        analysisExecutor.shutdown()
        getDisplayManager().unregisterDisplayListener(displayListener)
        cameraProvider?.unbindAll()
    }

    /**
     * Holds the view weakly and, when the display that hosted viewFinder at start changes, pushes
     * its new rotation into imageAnalysis; the preview's rotation is left as bound.
     */
    inner class DisplayRotationListener(viewFinderReference: WeakReference<View>) :
        DisplayManager.DisplayListener {

        private var viewRef: WeakReference<View> = viewFinderReference

        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        /**
         * Returns Unit both when the view has been collected and when the change concerns another
         * display.
         */
        @SuppressLint("RestrictedApi")
        override fun onDisplayChanged(displayId: Int) = viewRef.get()?.let { view ->
            if (displayId == this@PreviewHelper.displayId) {
                Log.d("CameraXHelper", "Rotation changed: ${view.display?.rotation}")
                imageAnalysis?.targetRotation = view.display?.rotation ?: 0
            }
        } ?: Unit
    }

    /**
     * Signals readiness once, on the first frame, then copies plane 0 of every frame and closes
     * the image.
     */
    private class FrameAnalyzer(private val callback: () -> Unit) : ImageAnalysis.Analyzer {

        private var analyzed: Boolean = false

        private fun ByteBuffer.readBytes(): ByteArray {
            // Rewinds first so the whole buffer is copied from position 0 to its limit.
            rewind()
            return ByteArray(remaining()).also {
                get(it)
            }
        }

        override fun analyze(image: ImageProxy) {
            // Only touched on the analysis thread, so the callback also runs there, not on the
            // main thread.
            if (!analyzed) {
                analyzed = true

                callback.invoke()
            }
            val buffer = image.planes[0].buffer
            buffer.readBytes()
            // Closing each ImageProxy is what lets ImageAnalysis deliver the next frame.
            image.close()
        }
    }

    companion object {
        private const val TAG = "PreviewHelper"

        /**
         * 1:不设置
         */
        private const val MODE_NONE = 1

        /**
         * 2:拍视频
         */
        private const val MODE_VIDEO = 2

        /**
         * 0：拍照，默认
         */
        private const val MODE_PHOTO = 0

        /**
         * 检查当前设备是否有前置摄像头
         *
         * 使用回调异步返回结果
         *
         */
        fun checkFrontCamera(context: Context, callback: (Boolean) -> Unit) {
            // Works without a helper instance; the callback runs on the main thread once the
            // provider is available.
            val future = ProcessCameraProvider.getInstance(context)
            future.addListener({
                deliverFrontCameraCheck(future, callback)
            }, ContextCompat.getMainExecutor(context))
        }

        private fun deliverFrontCameraCheck(
            future: ListenableFuture<ProcessCameraProvider>, callback: (Boolean) -> Unit
        ) {
            // The future is already complete here, so get() returns at once, or throws if
            // obtaining the provider failed.
            val cameraProvider = future.get()
            callback.invoke(
                cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
            )
        }
    }
}
