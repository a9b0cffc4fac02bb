/*
 * Drives a microphone check screen through five steps held in retryCount: idle, a five-second
 * recording with a countdown, a pause, playback of the recording, and a result step where the user
 * says whether they heard it. Clicks on the inspection button, the countdown finishing and
 * playback completing each advance the step through incrementRetryCount and updateLayoutForState.
 * updateLayoutForState redraws the normal layout and starts or stops the recorder. A separate
 * inspectionState, from 1 to 4, is pushed to the hosting activity whenever the user resets,
 * confirms, fails or skips. Failing swaps in an error layout whose buttons either reset to step 0
 * or report state 4.
 */
package cn.melberix.nctcontest.module.equipmentInspection

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.isVisible
import cn.melberix.nctcontest.BuildConfig
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentMicrophoneInspectionBinding
import cn.melberix.nctcontest.extensions.setClickableSpanText
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.equipmentInspection.viewmodel.MicrophoneInspectionViewModel
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.MicrophoneRecorder
import cn.melberix.nctcontest.utils.PermissionNavigator
import cn.melberix.nctcontest.utils.ToastHelper
import com.bumptech.glide.Glide
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.core.util.ResUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Implements View.OnClickListener itself so the two result buttons share one handler, onClick.
 */
class MicrophoneInspectionFragment :
    DataBindingFragment<FragmentMicrophoneInspectionBinding, MicrophoneInspectionViewModel>(),
    View.OnClickListener {

    /**
     * 录音工具类：负责真实的录音逻辑。
     */
    private val recorderHelper: MicrophoneRecorder by lazy { MicrophoneRecorder() }

    /**
     * 当前检测步骤（0~4），决定界面显示的状态。
     */
    private var retryCount = 0

    /**
     * 录音倒计时 5 秒的定时器。
     */
    private val countdownTimer: CountDownTimer = object : CountDownTimer(5_000, 1000) {
        // Ticks every second over five seconds. Adding 1 to the whole seconds rounds the remaining
        // time up, so 4990 ms shows 5s and 3990 ms shows 4s.
        override fun onTick(millisUntilFinished: Long) {
            val secondsLeft = (millisUntilFinished / 1000).toInt() + 1
            updateCountdownText(secondsLeft)
        }

        // If the timer was not cancelled, the step moves from 1 to 2, and that branch stops
        // recording and hides the countdown.
        override fun onFinish() {
            updateLayoutForState(incrementRetryCount())
        }
    }

    /**
     * 当前检测状态，同步给 EquipmentInspectionActivity：1=检测中，2=检测成功，3=检测失败，4=失败后进入下一项。
     */
    private var inspectionState = 1

    override fun provideBindingConfig(): PageParams = PageParams(layoutId = R.layout.fragment_microphone_inspection)

    fun initViewModel() {
        // No-op
    }

    /**
     * All page state is set up from this hook, since initData and lazyLoad do nothing.
     */
    override fun initView() {
        initPage()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // No-op
    }

    override fun lazyLoad() {}

    /**
     * 页面初始化入口。
     */
    private fun initPage() {
        resetNormalLayout()
    }

    /**
     * Releases the recorder before reporting failure so nothing keeps recording or playing while
     * the error layout is shown.
     */
    private fun onCheckFailClicked() = with(binding) {
        stopRecorder()
        inspectionState = 3
        showErrorLayout()
        notifyActivityState()
    }

    /**
     * Only reports success to the activity; the layout is left as it is.
     */
    private fun onCheckSuccessClicked() = with(binding) {
        inspectionState = 2
        notifyActivityState()
    }

    private fun updateCountdownText(seconds: Int) {
        // Null-safe, so a timer tick that arrives after the view is gone changes nothing.
        binding?.normalLayout?.tvMicrophoneCountdown?.text = "正在录制，请稍等..." + seconds + "s"
    }

    /**
     * 展示检测异常布局，并绑定按钮交互。
     */
    private fun showErrorLayout() {
        // Skipping reports state 4 and leaves the next move to the activity. Retrying goes back
        // through resetNormalLayout, which restarts at step 0 and reports state 1.
        binding?.apply {
            // 展示检测异常布局
            normalLayout.root.isVisible = false
            errorLayout.root.isVisible = true
            errorLayout.tvTips1.setClickableSpanText(
                R.string.tv_content02,
                R.string.tv_content05,
                SettingsLinkSpan(),
                R.color.blue_0A86E5
            )

            // 进入下一项检测
            errorLayout.tvNextInspection.setText(R.string.button_login4Done)
            errorLayout.tvNextInspection.setDebouncedClickListener {
                inspectionState = 4
                notifyActivityState()
            }

            // 重新检测
            errorLayout.tvReInspection.setOnClickListener {
                resetNormalLayout()
            }
        }
    }

    /**
     * 点击后跳转到权限设置页
     */
    class SettingsLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            PermissionNavigator.showPermissionSettingsPage(widget.context)
        }

        /**
         * Draws the span in the paint's link colour, underlined, instead of keeping the
         * surrounding text colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = true
        }
    }

    /**
     * Full reset, used on first display and after a retry from the error layout. It sets up both
     * wave animations, returns to step 0, rewires the button and reports state 1.
     */
    private fun resetNormalLayout() {
        binding?.apply {
            // 设置 LottieAnimationView 的音频波形动画
            normalLayout.lottieVolumeLeft.imageAssetsFolder = "lottie"
            normalLayout.lottieVolumeLeft.setAnimation("lottie/volume_animation.json")
            normalLayout.lottieVolumeRight.imageAssetsFolder = "lottie"
            normalLayout.lottieVolumeRight.setAnimation("lottie/volume_animation.json")

            // 正常检测布局
            retryCount = 0
            // Step 0 cancels the animations and hides the countdown and result buttons, so a reset
            // from any step starts clean.
            updateLayoutForState(retryCount)

            // 处理检测按钮点击
            normalLayout.ivInspectionBtn.setDebouncedClickListener(1000) {
                // retryCount is read at click time. If permission is denied the step stays 0, and
                // the next click asks again.
                if (retryCount == 0) {
                    // 首次点击先申请录音权限，授权后进入下一步
                    requestRecordPermission(successCallback = {
                        updateLayoutForState(incrementRetryCount())
                    })
                } else {
                    updateLayoutForState(incrementRetryCount())
                }
            }

            // 重置后显示正常检测布局
            normalLayout.root.isVisible = true
            inspectionState = 1
            notifyActivityState()

            // 设置检测成功/失败按钮点击事件
            normalLayout.btCheckFail.setOnClickListener(this@MicrophoneInspectionFragment)
            normalLayout.btCheckSuccess.setOnClickListener(this@MicrophoneInspectionFragment)

            // 隐藏异常布局
            errorLayout.root.isVisible = false
        }
    }

    /**
     * 停止并释放录音资源。
     */
    private fun stopRecorder() {
        recorderHelper.release()
    }

    /**
     * 将当前检测步骤 +1，达到 4 后回到 3。
     *
     * @return 最新的检测步骤。
     */
    private fun incrementRetryCount(): Int {
        // Keeps the step within 0..4. From 4 or above it returns 3, so a click after the result
        // replays the recording: 2 becomes 3, and 4 becomes 3.
        retryCount = when {
            retryCount >= 4 -> 3
            else -> retryCount + 1
        }
        return retryCount
    }

    /**
     * 根据检测步骤更新录音界面的按钮、文本、提示图以及动画。
     *
     * @param retryCount 当前检测步骤，用于决定显示的内容。
     */
    private fun updateLayoutForState(retryCount: Int) {
        // 更新 normalLayout 各元素状态
        binding?.normalLayout?.apply {
            // The parameter shadows the retryCount field; callers pass the value they just set.
            // Each branch picks the button icon, which Glide loads once after the when.
            val canHear: Int
            when (retryCount) {
                0 -> {
                    canHear = R.mipmap.icon_can_hear_off
                    tvStatus.setText(R.string.mic_point)
                    if (!tvShowLine.isVisible) {
                        tvShowLine.isVisible = true
                    }
                    if (!tvExamReminder.isVisible) {
                        tvExamReminder.isVisible = true
                    }
                    if (btCheckFail.isVisible) btCheckFail.isVisible = false
                    if (btCheckSuccess.isVisible) btCheckSuccess.isVisible = false

                    // 5 秒倒计时UI隐藏
                    if (tvMicrophoneCountdown.isVisible) tvMicrophoneCountdown.isVisible = false

                    // 关闭声音波动波形
                    lottieVolumeLeft.cancelAnimation()
                    lottieVolumeRight.cancelAnimation()
                }

                1 -> {
                    canHear = R.mipmap.icon_can_hear_on
                    tvStatus.setText(R.string.mic_point)

                    // 5 秒倒计时
                    if (!tvMicrophoneCountdown.isVisible) tvMicrophoneCountdown.isVisible = true
                    // Starts the 5 s timer and recording together, and shows 5s at once, before
                    // the first tick.
                    toggleCountdown(true)

                    // 开启声音波动波形
                    lottieVolumeLeft.playAnimation()
                    lottieVolumeRight.playAnimation()
                }

                // Reached either when the timer finishes or by a click during recording. The
                // countdown's visibility marks that recording is still running, so recording is
                // stopped and the timer cancelled only once.
                2 -> {
                    canHear = R.mipmap.icon_can_hear_result
                    tvStatus.setText(R.string.mic_ok)

                    // 关闭提示文案
                    if (tvShowLine.isVisible) {
                        tvShowLine.isVisible = false
                    }
                    if (tvExamReminder.isVisible) {
                        tvExamReminder.isVisible = false
                    }

                    // 关闭倒计时
                    if (tvMicrophoneCountdown.isVisible) {
                        tvMicrophoneCountdown.isVisible = false
                        toggleCountdown(false)
                    }

                    // 关闭声音波动波形
                    lottieVolumeLeft.cancelAnimation()
                    lottieVolumeRight.cancelAnimation()
                }

                3 -> {
                    canHear = R.mipmap.icon_can_hear_on
                    tvStatus.setText(R.string.mic_fail)

                    // 开启声音波动波形
                    lottieVolumeLeft.playAnimation()
                    lottieVolumeRight.playAnimation()

                    // 播放录音，结束后进入下一步
                    context?.let {
                        // Playback completion moves the step to 4. With no context nothing plays,
                        // and the screen stays at step 3 until the next click.
                        recorderHelper.playRecording(it) {
                            updateLayoutForState(incrementRetryCount())
                        }
                    }
                }

                4 -> {
                    canHear = R.mipmap.icon_can_hear_result
                    tvStatus.setText(R.string.mic_ok)
                    // 关闭声音波动波形
                    lottieVolumeLeft.cancelAnimation()
                    lottieVolumeRight.cancelAnimation()

                    // 显示检测成功/失败按钮
                    btCheckFail.isVisible = true
                    btCheckSuccess.isVisible = true

                    // 停止录制
                    stopRecorder()
                }

                else -> {
                    canHear = -1
                }
            }
            // 使用 Glide 加载 canHear 图标
            Glide.with(this@MicrophoneInspectionFragment)
                .load(canHear)
                .into(ivInspectionBtn)
        }
    }

    private fun notifyActivityState() {
        // Passes a method reference to MainHandler rather than calling it directly, so
        // inspectionState is read when the update runs, not when it is handed over.
        MainHandler.runOnMainThread(this::updateActivityState)
    }

    private fun updateActivityState() {
        // The activity is null once the fragment is detached. A posted update that runs after
        // detachment then reports nothing.
        val activity = getActivity()
        // Only EquipmentInspectionActivity receives the report; under any other host the state
        // goes nowhere.
        if (activity is EquipmentInspectionActivity && isAdded()) {
            activity.updateState(EquipmentInspectionActivity.MICROPHONE_INSPECTION_STEP, inspectionState)
        }
    }

    /**
     * 触发麦克风权限申请，授权后执行后续录音逻辑。
     */
    @SuppressLint("CheckResult")
    private fun requestRecordPermission(successCallback: () -> Unit) {
        // requestEach emits one Permission result for RECORD_AUDIO. The returned Disposable is not
        // kept, hence the CheckResult suppression.
        RxPermissions(this)
            .requestEach(Manifest.permission.RECORD_AUDIO)
            .subscribe { permission ->
                handlePermissionResult(successCallback, permission)
            }
    }

    private fun handlePermissionResult(
        successCallback: () -> Unit,
        permission: Permission
    ) {
        if (permission.granted) {
            successCallback()
        } else {
            // A true rationale flag after a denial means the system can still prompt again, so
            // only a toast is shown. False means no further prompt will appear, so a pop-up offers
            // the settings page instead.
            if (permission.shouldShowRequestPermissionRationale) {
                ToastHelper.showToastText("缺少权限录制初始化失败")
            } else {
                // 弹窗引导至设置界面授权麦克风
                TwoButtonTipsPop.show(
                    context,
                    {
                        // The first button dismisses the pop-up and then opens settings; the
                        // second only dismisses.
                        it.dismiss()
                        PermissionNavigator.showPermissionSettingsPage(context)
                    },
                    { it.dismiss() },
                    ResUtils.getString(R.string.func_pop_mic_notice),
                    R.drawable.img_tips_mic,
                    ResUtils.getString(R.string.button_goSetting),
                    ResUtils.getString(R.string.button_next),
                    "${BuildConfig.SERVER_URL}/v0119/28.mp3",
                    false
                )
            }
        }
    }

    /**
     * 开启/停止录音及 5 秒倒计时
     */
    private fun toggleCountdown(show: Boolean) {
        // Recording needs a context; without one the countdown still runs and only the recording
        // is skipped.
        if (show) {
            // 开始 5 秒倒计时
            countdownTimer.start()

            // 开始录制
            context?.let { recorderHelper.startRecording(it) }

            // 显示
            updateCountdownText(5)
        } else {
            // 关闭录制
            recorderHelper.stopRecording()

            // 取消 5 秒倒计时
            countdownTimer.cancel()

            // 隐藏
            binding?.normalLayout?.tvMicrophoneCountdown?.isVisible = false
        }
    }

    /**
     * newInstance attaches an empty argument bundle; nothing in this class reads arguments.
     */
    companion object Factory {
        fun newInstance(): MicrophoneInspectionFragment {
            val args = Bundle()
            val fragment = MicrophoneInspectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        // Clicks on ids other than the two result buttons are ignored.
        when (v.id) {
            R.id.bt_check_fail -> {
                onCheckFailClicked()
            }

            R.id.bt_check_success -> {
                onCheckSuccessClicked()
            }
        }
    }

    /**
     * Releases the recorder and cancels the timer, so a pending onFinish cannot advance the step
     * after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRecorder()
        toggleCountdown(show = false)
    }
}
