/*
 * Runs three device checks in a fixed order (system version, network upload and download speed,
 * then memory), and reports each one as a row with a spinning icon that turns into a completed or
 * alerted icon plus tip text. The flow goes initData, then restartChecks, then after 800 ms
 * startSystemCheck, startNetworkCheck, the upload and download coroutines, the network success or
 * failure handler on the main thread, checkMemory and finally onChecksFinished. The flags
 * allPassed and networkPassed are reset on every run and cleared by a failing stage. The state
 * integer is pushed to the hosting EquipmentInspectionActivity each time setState runs.
 */
package cn.melberix.nctcontest.module.equipmentInspection

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.databinding.FragmentNetworkInspectionBinding
import cn.melberix.nctcontest.extensions.setInvisibleView
import cn.melberix.nctcontest.extensions.setVisibleOrGone as setVisibleOrGoneView
import cn.melberix.nctcontest.network.HttpClientHolder
import cn.melberix.nctcontest.module.equipmentInspection.viewmodel.NetworkInspectionViewModel
import cn.melberix.nctcontest.utils.FileSizeFormatter
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NetworkUtils
import cn.melberix.nctcontest.utils.QiNiuUploadUtil
import cn.melberix.nctcontest.utils.VersionUtils
import cn.melberix.nctcontest.utils.setRichText
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

class NetWorkInspectionFragment : DataBindingFragment<FragmentNetworkInspectionBinding,NetworkInspectionViewModel>() {
    /**
     * 远程文件地址
     */
    @Volatile
    var remoteFileUrl: String? = null
    /**
     * Starts at -1. restartChecks sets 1 when a run begins, onChecksFinished sets 2 when every
     * check passed and 3 otherwise, and the next button sets 4.
     */
    private var state = -1
    /**
     * Reset to true by restartChecks and set to false only in onNetworkCheckFailed.
     */
    private var networkPassed: Boolean = true
    /**
     * Cleared by any failing stage and read once, in onChecksFinished, to choose between state 2
     * and state 3.
     */
    private var allPassed: Boolean = true

    /**
     * notifyStateChanged posts to the main thread and reads the state field when it runs, so the
     * activity receives the value current at that moment.
     */
    private fun setState(newState: Int) {
        state = newState
        notifyStateChanged()
    }

    /**
     * One lazily built animation is shared by all three status icons. It makes one full turn every
     * 1500 ms around the view centre and repeats until the icon's animation is cleared.
     */
    private val rotateAnimationLazy by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 1500L
            repeatCount = Animation.INFINITE
            fillAfter = false
            startOffset = 0L
        }
    }

    private fun getRotateAnimation(): RotateAnimation = rotateAnimationLazy

    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_network_inspection)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initView() {
    }

    /**
     * Wiring the listeners also starts the first run, so the checks begin as soon as data
     * initialisation happens.
     */
    override fun initData(bundle: Bundle?) {
        bindListeners()
    }
    override fun lazyLoad() {
    }

    private fun bindListeners() {
        binding?.apply {
            // Retry runs the whole sequence again from the system check, with the flags reset.
            tvRetryInspection.setOnClickListener {
                restartChecks()
            }
            // Next reports state 4 to the activity without running any check.
            tvNextInspection.setOnClickListener {
                setState(4)
            }
        }

        restartChecks()
    }

    /**
     * This holds uptimeMillis from construction, but each timed request overwrites it with
     * elapsedRealtime first, so only elapsedRealtime matters in the speed calculation.
     */
    var startTime :Long = SystemClock.uptimeMillis()
    private fun restartChecks() {
        // Both flags are reset here, otherwise a failure from an earlier run would make this run
        // report state 3.
        allPassed = true
        networkPassed = true
        binding?.apply {
            // Each status icon is hidden until its own stage calls setInvisibleView(false) and
            // shows the loading image.
            ivSystemInspectionStatus.setInvisibleView(true)
            tvSystemInspectionTips2.setVisibleOrGoneView(false)

            ivNetworkInspectionStatus.setInvisibleView(true)
            tvNetworkInspectionTips2.setVisibleOrGoneView(false)

            ivMemoryInspectionStatus.setInvisibleView(true)
            tvMemoryInspectionTips2.setVisibleOrGoneView(false)

            // Retry and next stay hidden during a run; only onChecksFinished shows them, and only
            // when something failed.
            tvRetryInspection.setVisibleOrGoneView(false)
            tvNextInspection.setVisibleOrGoneView(false)

            tvSystemInspectionTips1.setRichText {
                appendText("检测您的系统版本，避免版本过低不能正常考") { showMessage("#868E96") }
            }

            tvNetworkInspectionTips1.setRichText {
                appendText("检测您的网络速度，避免您考试掉线") { showMessage("#868E96") }
            }

            tvMemoryInspectionTips1.setRichText {
                appendText("检测您的设备内存，避免您考试闪退") { showMessage("#868E96") }
            }
        }

        // State 1 is reported before the delay, so the activity learns the run has started before
        // any check result exists.
        setState(1)
        // The first check runs 800 ms later on the main thread through the root view. If binding
        // is null at this point, nothing is posted and no check starts.
        binding?.root?.postDelayed({
            startSystemCheck()
        }, 800)
    }

    private fun onChecksFinished() {
        if (allPassed) {
            setState(2)
        } else {
            // Show retry and next options
            binding?.apply {
                tvRetryInspection.setVisibleOrGoneView(true)
                tvNextInspection.setVisibleOrGoneView(true)
            }
            setState(3)
        }
    }

    /**
     * This stage is synchronous, so its spinner is started and cleared within the same call.
     */
    private fun startSystemCheck() {
        binding?.apply {
            tvSystemInspectionTips1.setRichText {
                appendText("正在检测系统中…") { showMessage("#868E96") }
            }
            ivSystemInspectionStatus.setInvisibleView(false)
            ivSystemInspectionStatus.setImageResource(R.drawable.icon_detection_loading)
            ivSystemInspectionStatus.startAnimation(getRotateAnimation())

            val deviceVersion = Build.VERSION.RELEASE
            // The device counts as supported when compareVersions returns zero or more against
            // "10".
            val isSupported = VersionUtils.compareVersions(deviceVersion, "10") >= 0

            if (isSupported) {
                ivSystemInspectionStatus.clearAnimation()
                ivSystemInspectionStatus.setImageResource(R.drawable.icon_detection_completed)
                tvSystemInspectionTips1.setRichText {
                    appendText("系统版本：Android ${Build.VERSION.RELEASE}") { showMessage("#344050") }
                }
            } else {
                ivSystemInspectionStatus.clearAnimation()
                ivSystemInspectionStatus.setImageResource(R.drawable.icon_detection_alerted)
                // 第一行：普通文本属性（深灰色）
                tvSystemInspectionTips1.setRichText {
                    appendText("系统版本：Android ${Build.VERSION.RELEASE}（") { showMessage("#344050") }
                    // 动态错误属性
                    appendText("较低") { showMessage("#FF5858") }
                    appendText("）") { showMessage("#344050") }
                }

                tvSystemInspectionTips2.setVisibleOrGoneView(true)
                // 第二行：混合属性
                tvSystemInspectionTips2.setRichText {
                    appendText("系统检测到您的系统版本过低，可能导致") { showMessage("#868E96") }
                    // 动态错误属性
                    appendText("考试无法正常进行") { showMessage("#FF5858") }
                    appendText("，建议更换设备") { showMessage("#868E96") }
                }

                // A low version only clears allPassed; the sequence still continues to the network
                // check.
                allPassed = false
            }

            // The network check always follows, whatever the system result.
            startNetworkCheck()
        }
    }

    /**
     * Last stage: it runs synchronously on the main thread and then always calls onChecksFinished.
     */
    private fun checkMemory() {
        binding?.apply {
            tvMemoryInspectionTips1.setRichText {
                appendText("正在检测内存中…") { showMessage("#868E96") }
            }
            ivMemoryInspectionStatus.setInvisibleView(false)
            ivMemoryInspectionStatus.setImageResource(R.drawable.icon_detection_loading)
            ivMemoryInspectionStatus.startAnimation(getRotateAnimation())

            // requireActivity throws if the fragment is detached. The network callbacks that lead
            // here return early when isAdded is false.
            val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
            val memoryInfo = android.app.ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)

            val available = memoryInfo.availMem
            val total = memoryInfo.totalMem
            // Used memory is total minus available. For example, total 8 GB and available 2 GB
            // shows 6 GB used out of 8 GB.
            val hasUseStr = FileSizeFormatter.formatSize(total - available)
            val totalStr = FileSizeFormatter.formatSize(total)

            tvMemoryInspectionTips1.setRichText {
                appendText("设备内存使用情况：${hasUseStr}/${totalStr}") { showMessage("#344050") }
            }

            // At least 15% of total memory must be free. With a total of 4 GB, 0.5 GB available is
            // 12.5% and fails, while 0.8 GB is 20% and passes.
            val memoryOk = available.toDouble() / total >= 0.15
            if (memoryOk) {
                ivMemoryInspectionStatus.clearAnimation()
                ivMemoryInspectionStatus.setImageResource(R.drawable.icon_detection_completed)
            } else {
                ivMemoryInspectionStatus.clearAnimation()
                ivMemoryInspectionStatus.setImageResource(R.drawable.icon_detection_alerted)
                tvMemoryInspectionTips2.setVisibleOrGoneView(true)
                tvMemoryInspectionTips2.setRichText {
                    appendText("检测到您的设备内存不足，可能导致") { showMessage("#868E96") }
                    appendText("考试无法正常进行") { showMessage("#FF5858") }
                    appendText("，请关掉其他运行程序后重新检测，若不能通过，建议更换设备") { showMessage("#868E96") }
                }
                allPassed = false
            }

            onChecksFinished()
        }
    }

    private fun startNetworkCheck() {
        binding?.apply {
            tvNetworkInspectionTips1.setRichText {
                appendText("正在检测网络中…") { showMessage("#868E96") }
            }
            ivNetworkInspectionStatus.setInvisibleView(false)
            ivNetworkInspectionStatus.setImageResource(R.drawable.icon_detection_loading)
            ivNetworkInspectionStatus.startAnimation(getRotateAnimation())

            // With no connection the stage fails at once and sends no request. Otherwise the
            // upload test runs, and a successful upload leads to the download test.
            if (NetworkUtils.isNetworkConnected(context)) {
                testUploadSpeed()
            } else {
                onNetworkCheckFailed()
            }
        }
    }

    /**
     * 测试上传速度
     */
    private fun testUploadSpeed() {
        // The file copy and the upload start on the IO dispatcher, tied to the fragment's
        // lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            // 准备上传的文件
            startTime = SystemClock.elapsedRealtime() // 初始化开始时间
            // Returns null if the asset copy throws IOException, and that fails the network stage.
            val file = getLocalAssetFile(context, "lottie/sound_img_0.png")
            if (file == null) {
                onNetworkCheckFailed()
                return@launch
            }
            QiNiuUploadUtil.uploadFile(
                "upload/${file.name}",
                file.absolutePath,
                object : QiNiuUploadUtil.UploadProgressListener {
                    // Upload progress is ignored; only success or failure moves the sequence on.
                    override fun onUploadProgress(percent: Double) {
                    }

                    override fun onUploadSuccess(remoteFileUrl: String) {
                        // Stored in the volatile field because testDownloadSpeed reads it from a
                        // separate coroutine.
                        this@NetWorkInspectionFragment.remoteFileUrl = remoteFileUrl
                        // 上传成功时允许测试下载速度

                        // 请求远程文件，测试下载速度。
                        testDownloadSpeed()
                    }

                    override fun onUploadFailed() {
                        onNetworkCheckFailed()
                    }
                })
        }
    }

    /**
     * 测试下载速度
     */
    fun testDownloadSpeed() {
        lifecycleScope.launch(Dispatchers.IO) {
            // A null or empty URL fails the stage without making a request.
            if (TextUtils.isEmpty(remoteFileUrl)) {
                LogUtil.logVerbose(getLogTag(), "remoteFileUrl is Empty")
                onNetworkCheckFailed()
                return@launch
            }
            val request = Request.Builder()
                .url(remoteFileUrl!!)
                .build()
            try {
                startTime = SystemClock.elapsedRealtime()
                // This is a blocking call, which is acceptable here because the coroutine runs on
                // the IO dispatcher. A null body throws from the !! and lands in the catch below.
                val response = HttpClientHolder.client
                    .newCall(request).execute()
                val bytes = response.body!!.bytes()
                // 请求花费的时间（秒
                val costTime = (SystemClock.elapsedRealtime() - startTime) / 1000
                LogUtil.logVerbose(getLogTag(), "handleInit: ${bytes.size} costTime $costTime ")
                /**
                 * 平均网速(每秒字节数)
                 */
                if (costTime != 0L && (bytes.size / costTime) <= 200000) {
                    Log.e(getLogTag(), "inspectionNetworkFail: ")
                    onNetworkCheckFailed()
                } else {
                    Log.e(getLogTag(), "inspectionNetworkSuccess: ")
                    this@NetWorkInspectionFragment.onNetworkCheckSuccess()
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                Log.e(getLogTag(), "inspectionNetworkFail: ${ex.message}")
                onNetworkCheckFailed()
            }
        }

    }

    /**
     * Can be called from any thread because the work is posted to the main thread. If the fragment
     * is no longer added, the memory check and the finish step never run.
     */
    fun onNetworkCheckFailed() {
        MainHandler.runOnMainThread {
            if (!isAdded) return@runOnMainThread
            networkPassed = false
            allPassed = false
            binding?.apply {
                ivNetworkInspectionStatus.clearAnimation()
                ivNetworkInspectionStatus.setImageResource(R.drawable.icon_detection_alerted)
                tvNetworkInspectionTips1.setRichText {
                    appendText("网络情况：较差，建议更换网络") { showMessage("#344050") }
                }
                tvNetworkInspectionTips2.setVisibleOrGoneView(true)
                tvNetworkInspectionTips2.setRichText {
                    appendText("1、是否开启了网络全权限 ") { showMessage("#868E96") }
                    // This segment is clickable and opens the system wireless settings screen.
                    appendText("开启网络权限\n") { showMessage("#4C6EF5"); onClick { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) } }
                    appendText("2、是否网络信号差，更换网络") { showMessage("#868E96") }
                }
            }

            // The memory check still runs after a network failure, so every row gets a result.
            checkMemory()
        }
    }

    /**
     * 网络检测通过后更新界面，并继续检测内存
     */
    private fun onNetworkCheckSuccess() {
        // Same pattern as the failure path: the UI is updated on the main thread, the step is
        // skipped when detached, and the sequence then continues to the memory check.
        MainHandler.runOnMainThread {
            if (!isAdded) return@runOnMainThread
            binding?.apply {
                ivNetworkInspectionStatus.clearAnimation()
                ivNetworkInspectionStatus.setImageResource(R.drawable.icon_detection_completed)
                tvNetworkInspectionTips1.setRichText {
                    appendText("网络情况：优秀") { showMessage("#344050") }
                }
            }
            checkMemory()
        }
    }

    /**
     * The state is forwarded only when the host activity is an EquipmentInspectionActivity, tagged
     * with that activity's network-inspection step constant.
     */
    private fun notifyStateChanged() {
        MainHandler.runOnMainThread {
            if (!isAdded) return@runOnMainThread
            val parent = requireActivity()
            if (parent is EquipmentInspectionActivity && isAdded) {
                parent.updateState(EquipmentInspectionActivity.NETWORK_INSPECTION_STEP, state)
            }
        }
    }

    /**
     * 拷贝assets本地文件到应用文件目录
     *
     * @param context   上下文
     * @param assetName 文件名字
     * @return 拷贝后的文件，失败时为 null
     */
    private fun getLocalAssetFile(context: Context?, assetName: String): File? {
        try {
            context?.assets?.open(assetName).use { inputStream ->
                var fileName = assetName
                // Everything from the first slash onward is kept, slash included.
                // "lottie/sound_img_0.png" becomes "/sound_img_0.png", so the copy is stored
                // directly under filesDir.
                val slashIndex = fileName.indexOf("/")
                if (slashIndex >= 0) {
                    fileName = fileName.substring(slashIndex)
                }
                val file = File("${context?.filesDir?.absolutePath}/$fileName")
                // The copy is made only when the file is missing or empty, so later runs reuse the
                // file written earlier.
                if (!file.exists() || file.length() == 0L) {
                    FileOutputStream(file).use { fos ->
                        val buffer = ByteArray(1024)
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // asset.
                        while (true) {
                            val len = inputStream?.read(buffer)
                            if (len != null && len == -1) {
                                break
                            }
                            fos.write(buffer, 0, len ?: 0)
                        }
                        fos.flush()
                    }
                }
                return file
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; nothing in this class reads the
         * arguments.
         */
        fun newInstance(): NetWorkInspectionFragment {
            val fragment = NetWorkInspectionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
