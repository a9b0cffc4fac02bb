/*
 * Runs a full-screen screen for recording and editing music, and hands its behaviour to
 * AudioEditState objects. Assigning currentState calls start() on the new state at once, and
 * onStop calls pause() on it. The launch intent picks the first state: edit mode when EXTRA_STATE
 * equals STATE_EDIT_MUSIC, and the idle recording state otherwise. The activity gives the states
 * popups, volume math, title editing and scratch WAV files in a cache folder. onDestroy deletes
 * that folder and releases the upload manager.
 */
package com.melberix.toolssdk.activity.audio_edit

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.melberix.toolssdk.activity.audio_edit.state.EditMusicState
import com.melberix.toolssdk.activity.audio_edit.state.RecordIdleState
import com.melberix.toolssdk.activity.audio_edit.state.RecordState
import com.melberix.toolssdk.audio.AudioEvent
import com.melberix.toolssdk.databinding.ToolsdkActivityRecordWithEditableBinding
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.utils.notch.CutoutDetector
import com.melberix.toolssdk.utils.notch.NotchScreen
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.manager.UploadManager
import com.melberix.toolssdk.model.dsbridge.TextInputOptions
import com.melberix.toolssdk.view.pop.CommonConfirmPop
import com.melberix.toolssdk.view.pop.CommonInputPop
import com.melberix.toolssdk.view.pop.GeneratingMusicLFullScreenPop
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.core.BasePopupView
import com.lanreza.commonui.xpopup.enums.PopupAnimation

import java.io.File
import java.io.RandomAccessFile

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class AudioEditableActivity : AppCompatActivity() {

    /**
     * A lambda rather than a stored string, so cacheDir is read only when it is called, once the
     * activity has a context. The path ends with a slash so a file name can be appended directly.
     */
    val fileCacheDir: () -> String = { cacheDir.absolutePath + "/tools_sdk/music_file_cache/" }

    private var confirmPopup: BasePopupView? = null

    private var generatingPopup: BasePopupView? = null

    lateinit var dataBinding: ToolsdkActivityRecordWithEditableBinding

    /**
     * Every non-null state assigned here is started at once. Assigning null only clears the field
     * and starts nothing.
     */
    var currentState: AudioEditState? = null
        set(value) {
            field = value
            value?.start()
        }

    var uploadManager = UploadManager()

    /**
     * 构建退出编辑模式的确认弹窗
     */
    private fun buildExitConfirm(state: Class<*>) {
        // Only EditMusicState and RecordState get a dialog. Any other class returns early and
        // leaves confirmPopup unchanged.
        val context = PopupBuilder(this)
        val contentView = when {
            state == EditMusicState::class.java -> {
                CommonConfirmPop(this, "是否退出编辑？", "确认退出后编辑内容将不保存", "取消", "退出")
            }
            state == RecordState::class.java -> {
                CommonConfirmPop(this, "确认退出录音？", "确认退出后本次录音将不保存", "取消", "确定")
            }
            else -> return
        }
        confirmPopup = context.popupAnimation(PopupAnimation.NoAnimation)
            .autoDismiss(false)
            .build(contentView)
        // Confirming ends the activity with RESULT_CANCELED. Cancelling calls k() on the content
        // view only when its v() returns true.
        contentView.listener = object : CommonConfirmPop.ConfirmListener {
            override fun onConfirm() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onCancel() {
                if (contentView.isShow()) {
                    contentView.dismiss()
                }
            }
        }
    }

    /**
     * The window and system bars are set up before the layout is inflated. initState runs only
     * after dataBinding is assigned, because setting the state starts it at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomUIMenu()
        fullScreen()
        dataBinding = ToolsdkActivityRecordWithEditableBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)
        initState()
        applyCutoutPadding()
        setupClicks()
    }

    /**
     * Posts generatingPopup?.k() to the UI thread, so any thread may call this. Nothing happens if
     * no popup was ever built.
     */
    fun dismissGeneratingMusicPop() {
        runOnUiThread {
            generatingPopup?.dismiss()
        }
    }

    /**
     * Each call builds a new popup that ignores back presses and outside touches. It replaces the
     * stored reference to any earlier popup, and the given listener is handed to the popup
     * content.
     */
    fun showGeneratingMusicPop(closeCLickListener: View.OnClickListener) {

        val popContentView = GeneratingMusicLFullScreenPop(this, closeCLickListener)
        generatingPopup =
            PopupBuilder(this).popupAnimation(PopupAnimation.NoAnimation).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .build(popContentView)
        generatingPopup?.show()
    }

    private fun initState() {
        // A missing or different EXTRA_STATE, as with a plain start() launch, selects
        // RecordIdleState.
        currentState =  if (STATE_EDIT_MUSIC == intent.getStringExtra(EXTRA_STATE) )   EditMusicState(this) else RecordIdleState(this)
    }

    /**
     * Time of the last accepted tap on the title button.
     */
    private var lastClickTime: Long = 0

    private fun setupClicks() {
        dataBinding.apply {
            btnEditTitle.setOnClickListener {
                val current = System.currentTimeMillis()
                if (lastClickTime == 0L) {
                    lastClickTime = current
                } else if (current - lastClickTime < 500L) {
                    return@setOnClickListener
                }
                lastClickTime = current
                currentState?.also { s ->
                    if (s is RecordState || s is EditMusicState) {
                        // Renaming is offered only in the recording and editing states. The
                        // trimmed current title pre-fills the input, and a confirmed entry
                        // replaces tvTitle's text.
                        val text = tvTitle.text.trim().toString()
                        CommonInputPop.Launcher.show(
                            this@AudioEditableActivity,
                            TextInputOptions(20, "", text, ""),
                            true,
                            object : CommonInputPop.ClickListener {
                                override fun onConfirm(commonInputPop: CommonInputPop) {
                                    commonInputPop.dismiss()
                                    tvTitle.setText(commonInputPop.contentText)
                                }

                                override fun onCancel(commonInputPop: CommonInputPop) {
                                    commonInputPop.dismiss()
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, while the
     * layout stays put as bars show or hide.
     */
    private fun fullScreen() {
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @Suppress("DEPRECATION")
    private fun hideBottomUIMenu() {
        val lp = window?.attributes

        // On Android R and later the bars are hidden through the insets controller and return
        // briefly on a swipe. Older versions use the legacy visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.decorView?.let {
                ViewCompat.getWindowInsetsController(it)
            }?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            lp?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        // From Android P on, SHORT_EDGES lets the window extend into a display cutout.
        // applyCutoutPadding then offsets the content from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window?.attributes = lp
    }

    private fun applyCutoutPadding() {
        // A cached width of zero or more is applied at once and detection is skipped. Only a
        // negative value leads to detection.
        AppConfig.notchWidth.takeIf { it >= 0 }?.let {
            window.decorView.setPadding(AppConfig.notchWidth.toInt(), 0, 0, 0)
            return
        }
        // If the callback brings no result, no cutout or no rect list, the padding stays as it
        // was.
        CutoutDetector.getInstance().detect(this) { result: NotchScreen.NotchResult? ->
            result?.takeIf {
                it.hasCutout && it.cutoutRects != null
            }?.let { resultInfo ->
                // Only a detected cutout width is stored for later use
                val top: Float
                // The right edge of the first cutout rect becomes the left padding. For example, a
                // rect from x=0 to x=80 pads 80 px.
                if (resultInfo.cutoutRects.size > 0) {
                    top = resultInfo.cutoutRects[0].right.toFloat()
                    AppConfig.notchWidth = top
                } else {
                    top = 0f
                }
                window.decorView.setPadding(top.toInt(), 0, 0, 0)
            }
        }
    }

    /**
     * 由归一化电平和分贝值计算音量，两部分最小取0.01
     */
    fun calculateSoundVolume(audioEvent: AudioEvent): Float {

        val level = audioEvent.level()
        // The level part is sqrt(3·n²) − 0.2, which is about 1.732·|n| − 0.2, where n is the
        // normalized level. For n = 0.5 this gives sqrt(0.75) − 0.2 ≈ 0.666. Values at or below
        // 0.01 are raised to 0.01.
        var levelPart = sqrt(AudioEvent.normalize(level).pow(2) * 3) - .2

        levelPart = if (levelPart > 0.01) levelPart else .01

        // The decibel part falls in a straight line from 0.7 at 0 dB to the 0.01 floor at a
        // magnitude of 55.2 dB. The sign is ignored, so −40 dB gives 1 − 0.5 − 0.3 = 0.2.
        val decibel = 1 - abs(audioEvent.decibel()) / 80 - 0.3
        val decibelPart: Float = (if (decibel > 0.01) decibel else .01).toFloat()

        // The result is the mean of the two parts, so the examples above give (0.666 + 0.2) / 2 ≈
        // 0.433. It is never below 0.01, but the level part has no upper cap.
        return (0.5 * (levelPart + decibelPart)).toFloat()
    }

    fun calculateRecordVolume(audioEvent: AudioEvent): Float {

        // Recording uses the same formula as playback.
        return calculateSoundVolume(audioEvent)
    }

    override fun onBackPressed() {
        // Back presses go through btnBack's click handler instead of the default finish, so the
        // system back action behaves exactly like that button.
        dataBinding.btnBack.performClick()
    }

    override fun onStop() {
        super.onStop()
        // The current state is paused each time the activity stops being visible, for example when
        // the user switches apps.
        currentState?.pause()
    }

    /**
     * 检测是否显示保存弹窗或者退出
     */
    fun checkShowSaveDialogOrFinish(clazz: Class<*>) {
        // Any existing dialog whose v() is true first gets k(). Then a dialog for the given state
        // class is built.
        if (confirmPopup?.isShow() == true) {
            confirmPopup?.dismiss()
        }
        confirmPopup = null
        buildExitConfirm(clazz)
        confirmPopup?.let {
            if (!it.isShow()) {
                confirmPopup?.show()
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        } ?: run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Returns a read-write handle to an empty file at the given path. When the path is null or
     * empty, it uses music_<millis>.wav in the cache folder instead. An existing file is deleted
     * and recreated so it starts empty. Otherwise any missing parent folders are created first.
     */
    fun generateRandomAccessFile(srcPath: String? = null): RandomAccessFile {
        val tempSrcPath: String
        if (srcPath.isNullOrEmpty()) {
            val name = "music_${System.currentTimeMillis()}.wav"
            tempSrcPath = fileCacheDir() + name
        } else {
            tempSrcPath = srcPath
        }
        val file = File(tempSrcPath)
        if (file.exists()) {
            file.delete()
        } else {
            file.parentFile?.mkdirs()
        }
        file.createNewFile()

        return RandomAccessFile(File(tempSrcPath), "rw")
    }

    companion object {

        /**
         * Sets no EXTRA_STATE, so the activity opens in recording mode. The caller receives the
         * result in onActivityResult with requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity
                .startActivityForResult(
                    Intent(activity, AudioEditableActivity::class.java),
                    requestCode
                )
        }

        /**
         * EXTRA_STATE set to STATE_EDIT_MUSIC makes initState choose EditMusicState. The other
         * keys name music extras.
         */
        const val EXTRA_STATE = "state"
        const val STATE_EDIT_MUSIC = "edit_music"
        const val EXTRA_MUSIC_NAME = "music_name"
        const val EXTRA_MUSIC_URL = "music_url"
        const val EXTRA_MUSIC_PATH = "music_path"
        const val EXTRA_MUSIC_DURATION = "music_duration"

        /**
         * Opens in edit mode with the music URL and name as extras, and either one may be null.
         */
        fun startEdit(activity: Activity, musicUrl: String?, musicName: String?, requestCode: Int) {
            val intent = Intent(activity, AudioEditableActivity::class.java)
            intent.putExtra(EXTRA_STATE, STATE_EDIT_MUSIC)
            intent.putExtra(EXTRA_MUSIC_URL, musicUrl)
            intent.putExtra(EXTRA_MUSIC_NAME, musicName)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onDestroy() {
        // Releases the upload manager and deletes the whole scratch folder, including files from
        // generateRandomAccessFile, before the superclass call.
        uploadManager.release()
        BitmapUtils.deleteDirectory(File(fileCacheDir()))
        super.onDestroy()
    }
}
