/*
 * Runs a three-step device self-check (network, then camera, then microphone) by swapping one
 * fragment per step into a shared container, and records each passed check as a bit in
 * inspectionState. Step results arrive through updateState, which updates the step view, sets the
 * flag on a pass and moves to the next step. onStart clears the mask and restarts at the network
 * step. Each step change and the final success upload the current flags through the view model,
 * and the final result is also saved to preferences. After the last step the activity either
 * finishes, optionally opening RunningCheckActivity, or continues into the exam flow chosen by the
 * contest's settings.
 */
package cn.melberix.nctcontest.module.equipmentInspection

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.databinding.ActivityEquipmentInspectionBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.equipmentInspection.view.HorizontalStepView
import cn.melberix.nctcontest.module.equipmentInspection.viewmodel.EquipmentInspectionViewModel
import cn.melberix.nctcontest.module.exam.ExamGuideActivity
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.module.identifyverification.IdentifyVerificationActivity
import cn.melberix.nctcontest.module.mine.ui.RunningCheckActivity
import cn.melberix.nctcontest.net.bean.request.InsertStudentDeviceRequest
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.constant.DeviceTestingStatus
import cn.melberix.nctcontest.net.constant.ExaminationForm
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.core.util.StatusBarUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar

/**
 * 设备自检界面
 */
class EquipmentInspectionActivity : DataBindingActivity<ActivityEquipmentInspectionBinding, EquipmentInspectionViewModel>() {

    /**
     * Exam passed in by either launcher; launchExamInspection always supplies one, and the
     * exam-flow navigation reads it with !!.
     */
    var contest: ExamInfo? = null
    /**
     * Bitmask of passed checks built from the FLAG_* constants; for example, network and
     * microphone passed but camera not gives 1 or 4 = 5.
     */
    var inspectionState = 0

    /**
     * Overwritten in initData, where a missing extra yields false, so this initializer only holds
     * before initData runs.
     */
    var isMockExam = true

    override fun initData() {
        immersiveBar()
        window?.decorView?.setOnSystemUiVisibilityChangeListener {
            onSystemUiChange(it)
        }
        // launchNotExamInspection never sets IS_MOCK_EXAM, and launchExamInspection never sets the
        // two boolean flags read below, so those fall back to false; an exam launch therefore ends
        // in the exam-flow branch.
        contest = intent.getParcelableExtra(KEY_CONTEST)
        isMockExam = intent.getBooleanExtra(IS_MOCK_EXAM, false)

        notExamInspection = intent.getBooleanExtra(IS_NOT_EXAM_INSPECTION, false)

        needStartRunningCheckActivity = intent.getBooleanExtra(NEED_START_RUNNING_CHECK_ACTIVITY, false)

        StatusBarUtils.fitStatusBar(this, mBinding.statusIcon)
        StatusBarUtils.fitStatusBar(this, mBinding.stepView)
        mBinding.divider?.setDebouncedClickListener { onBackPressed() }
        // Stores when this inspection was opened, separately from the success time written at the
        // end.
        SpUtils.getDefault().putLong(DEVICE_INSPECTION_TIME, System.currentTimeMillis())
    }

    var needStartRunningCheckActivity = false

    override fun initDataBindConfig() = PageParams(R.layout.activity_equipment_inspection)

    /**
     * Asks for confirmation instead of leaving at once; both the system back action and a divider
     * tap lead here.
     */
    override fun onBackPressed() {
        CommonPopV2(this).setRightBtnTextRes(R.string.quit)
            .setLeftBtnTextRes(R.string.continue2)
            .setCallback {
                // Callback value 1 is the right button, the quit choice; the partial bitmask is
                // saved so callers can see which checks passed before leaving.
                if (it == 1) {
                    SpUtils.getDefault().putInt(DEVICE_INSPECTION_RESULT, inspectionState)
                    finish()
                }
            }
            .setCenterTextRes(R.string.sure_quit_device_check)
            .setCloseIconVisible(false)
            .setDismissOnTouchOutside(false)
            .showPop()
    }

    override fun onStart() {
        super.onStart()
        // Each onStart, including a return from the background, discards earlier results and
        // restarts at the network step; the step states below reset the other two indicators.
        inspectionState = 0
        showNetworkInspection()
        mBinding.stepView.step1State = HorizontalStepView.STEP_STATE_ACTIVE
        mBinding.stepView.step2State = HorizontalStepView.STEP_STATE_INACTIVE
        mBinding.stepView.step3State = HorizontalStepView.STEP_STATE_INACTIVE
    }

    /**
     * Any state is shown on the current step's indicator. State 2 also sets that step's flag, and
     * both 2 and 4 advance to the next step, so 4 moves on without counting as a pass. A step id
     * outside the three constants is ignored.
     */
    fun updateState(step: Int, state: Int) {
        when (step) {
            NETWORK_INSPECTION_STEP -> {
                mBinding.stepView.step1State = state
                if (state == 2 || state == 4) {
                    if (state == 2) inspectionState = inspectionState.or(FLAG_NETWORK_INSPECTION)
                    showCameraInspection()
                }
            }
            CAMERA_INSPECTION_STEP -> {
                mBinding.stepView.step2State = state
                if (state == 2 || state == 4) {
                    if (state == 2) inspectionState = inspectionState.or(FLAG_CAMERA_INSPECTION)
                    showMicrophoneInspection()
                }
            }
            MICROPHONE_INSPECTION_STEP -> {
                mBinding.stepView.step3State = state
                if (state == 2 || state == 4) {
                    if (state == 2) inspectionState = inspectionState.or(FLAG_VOICE_INSPECTION)
                    completeInspection()
                }
            }
        }
    }

    private fun completeInspection() {
        showInspectionSuccess()
    }

    private fun showNetworkInspection() {
        mBinding.stepView.step1State = HorizontalStepView.STEP_STATE_ACTIVE
        // replace keeps only one step fragment in the container, and commitAllowingStateLoss lets
        // the swap go through even after the activity state has been saved.
        supportFragmentManager.beginTransaction().replace(
            R.id.inspection_container,
            NetWorkInspectionFragment.newInstance(), NetWorkInspectionFragment::class.java.simpleName
        ).commitAllowingStateLoss()
    }


    private fun showCameraInspection() {
        mBinding.stepView.step2State = HorizontalStepView.STEP_STATE_ACTIVE
        supportFragmentManager.beginTransaction().replace(
            R.id.inspection_container,
            CameraInspectionFragment.newInstance(), CameraInspectionFragment::class.java.simpleName
        ).commitAllowingStateLoss()
        // Runs right after the network result is merged, so at this point only that bit can be
        // set; mask 1 reports FAIL because the camera and microphone bits are still clear.
        uploadDeviceStatus()
    }

    private fun showMicrophoneInspection() {
        mBinding.stepView.step3State = HorizontalStepView.STEP_STATE_ACTIVE
        supportFragmentManager.beginTransaction().replace(
            R.id.inspection_container,
            MicrophoneInspectionFragment.newInstance(), MicrophoneInspectionFragment::class.java.simpleName
        ).commitAllowingStateLoss()
        uploadDeviceStatus()
    }

    private fun showInspectionSuccess() {
        // Runs after the microphone result is merged, so this upload and the saved result carry
        // the final mask.
        uploadDeviceStatus()
        SpUtils.getDefault().putInt(DEVICE_INSPECTION_RESULT, inspectionState)
        SpUtils.getDefault().putLong(LAST_DEVICE_INSPECTION_SUCCESS_TIME, System.currentTimeMillis())
        supportFragmentManager.beginTransaction().replace(
            R.id.inspection_container,
            InspectionSuccessFragment.createInstance(), InspectionSuccessFragment::class.java.simpleName
        ).commitAllowingStateLoss()

        // Both branches wait 1000 ms before leaving, so the success fragment stays visible
        // briefly.
        if (notExamInspection) {
            MainHandler.postDelayedOrRun(1000) {
                finishAfterInspection()
            }
        } else {
            // Marks this exam's inspection as completed, keyed by its examinationId, whichever
            // checks passed.
            SpUtils.getDefault().putBoolean(contest?.examinationId.toString(), true)
            MainHandler.postDelayedOrRun(1000) {
                navigateToExamFlow()
            }
        }
    }

    private fun finishAfterInspection() {
        if (needStartRunningCheckActivity) {
            Intent(this, RunningCheckActivity::class.java).apply {
                startActivity(this)
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Picks the next exam screen in priority order: identity verification when required, then the
     * answer-video guide when enabled with a non-empty URL, otherwise the waiting screen. Every
     * path finishes this activity, so going back does not return here.
     */
    private fun navigateToExamFlow() {
        if (contest?.examinationAuthIs == true) {
            IdentifyVerificationActivity.start(this, contest!!, isMockExam)
            finish()
        } else if (contest?.examinationAnswerVideoIs == true && CommonUtils.isNotEmpty(contest?.examinationAnswerVideoUrl)) {
            ExamGuideActivity.start(this, contest!!, isMockExam)
            finish()
        } else {
            ExamWaitingActivity.startWaitingActivity(this, isMockExam, contest!!)
            finish()
        }
    }

    private var notExamInspection = true

    /**
     * Reports each bit as its own boolean, plus an overall SUCCESS only when all three bits are
     * set (mask 7); the speaker flag reuses the microphone result.
     */
    private fun uploadDeviceStatus() {
        val networkAvailable = inspectionState and FLAG_NETWORK_INSPECTION != 0
        val cameraAvailable = inspectionState and FLAG_CAMERA_INSPECTION != 0
        val microphoneAvailable = inspectionState and FLAG_VOICE_INSPECTION != 0
        val canEnterContest = networkAvailable && cameraAvailable && microphoneAvailable
        val deviceStatus = if (canEnterContest) DeviceTestingStatus.SUCCESS else DeviceTestingStatus.FAIL
        val insertStudentDeviceRequest = InsertStudentDeviceRequest(
            deviceTestingStatus = deviceStatus.valueId,
            deviceTestingFrom = ExaminationForm.APP.valueId,
            cameraIs = cameraAvailable,
            internetSpeedIs = networkAvailable,
            microphoneIs = microphoneAvailable,
            speakerIs = microphoneAvailable, // the microphone check plays the recording back
            phoneModel = Build.MODEL
        )
        mViewModel.insertStudentDevice(insertStudentDeviceRequest)
    }

    /**
     * Keeps the status bar visible with light icons and hides the navigation bar only on devices
     * that have one.
     */
    private fun immersiveBar() {
        ImmersionBar.with(this)
            .apply {
                this@EquipmentInspectionActivity.showStatusBar()
                statusBarDarkFont(false)
                if (this@EquipmentInspectionActivity.hasNavigationBar()) {
                    hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                }
            }
            .init()
    }

    private fun onSystemUiChange(visibility: Int) {
        // A clear fullscreen bit means the system bars came back, so the immersive setup is
        // applied again.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            immersiveBar()
        }
    }

    companion object {

        const val CONTEST_ID = "contestId"
        const val KEY_CONTEST = "contest"

        const val IS_MOCK_EXAM = "exam_type"

        const val DEVICE_INSPECTION_RESULT = "device_inspection_result"

        const val LAST_DEVICE_INSPECTION_SUCCESS_TIME = "last_device_inspection_success_time"

        const val DEVICE_INSPECTION_TIME = "device_inspection_time"

        /**
         * Distinct powers of two, so results can be combined with or and tested with and.
         */
        const val FLAG_NETWORK_INSPECTION = 1
        const val FLAG_CAMERA_INSPECTION = 2
        const val FLAG_VOICE_INSPECTION = 4
        const val INSPECTION_STATE_ALL_SUCCESS_MASK =
            FLAG_NETWORK_INSPECTION or FLAG_CAMERA_INSPECTION or FLAG_VOICE_INSPECTION

        /**
         * Step ids passed to updateState, in the order the checks run.
         */
        const val NETWORK_INSPECTION_STEP = 0 // 网络自检
        const val CAMERA_INSPECTION_STEP = 1 // 摄像头自检
        const val MICROPHONE_INSPECTION_STEP = 2 // 麦克风自检


        const val IS_NOT_EXAM_INSPECTION = "is_not_exam_inspection"
        const val NEED_START_RUNNING_CHECK_ACTIVITY = "need_start_running_check_activity"

        /**
         * 启动检测界面，用于考试流程中的设备检测（此界面启动后如果设备检测成功自动跳转下一个界面）
         */
        fun launchExamInspection(context: Context, contest: ExamInfo, mockExam: Boolean) {
            // Only the contest and the mock flag are set, so success always continues into the
            // exam flow.
            val intent = Intent(context, EquipmentInspectionActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable(KEY_CONTEST, contest)
            }
            intent.putExtras(bundle)
            intent.putExtra(IS_MOCK_EXAM, mockExam)
            context.startActivity(intent)
        }

        /**
         * 启动检测界面，用于考试流程之外的设备检测（此界面启动后如果设备自检成功自动退出此页面）
         */
        fun launchNotExamInspection(context: Context, info: ExamInfo?, notExamInspection: Boolean, needStartRunningCheckActivity: Boolean) {
            // notExamInspection decides the ending. When true, success finishes the activity, or
            // opens RunningCheckActivity if needStartRunningCheckActivity is true. When false, it
            // runs the exam navigation, which needs info to be non-null.
            val intent = Intent(context, EquipmentInspectionActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable(KEY_CONTEST, info)
            }
            intent.putExtras(bundle)
            intent.putExtra(IS_NOT_EXAM_INSPECTION, notExamInspection)
            intent.putExtra(NEED_START_RUNNING_CHECK_ACTIVITY, needStartRunningCheckActivity)
            context.startActivity(intent)
        }
    }
}
