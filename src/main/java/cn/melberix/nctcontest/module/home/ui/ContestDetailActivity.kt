/*
 * Shows one exam passed in through the launch intent, loads its tips page into a pooled web view,
 * and turns the main button into the entry point of the exam flow. initData reads the ExamInfo and
 * the mock flag, wires the button and the load view's retry, and observes the view model's
 * examInfoLiveData so that status changes redraw the button. For a mock exam the button goes
 * straight to the guide or the exam. Otherwise it fetches fresh status and routes to device
 * inspection, identity verification, the guide, the waiting room or the exam, or just plays a
 * notice clip. onDestroy returns the web view to the pool and releases the shared audio player,
 * while onStop only pauses it.
 */
package cn.melberix.nctcontest.module.home.ui

import cn.melberix.nctcontest.BuildConfig
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.melberix.android.account.util.TimeUtil
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.ActivityContestDetailBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.equipmentInspection.EquipmentInspectionActivity
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.exam.ExamGuideActivity
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.module.home.model.ContestDetailViewModel
import cn.melberix.nctcontest.module.identifyverification.IdentifyVerificationActivity
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.net.constant.ExamStatusV2
import cn.melberix.nctcontest.net.constant.ExaminationAppType
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.NetworkUtils
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.web.CustomWebViewClient
import cn.melberix.nctcontest.web.PageFinishedListener
import cn.melberix.nctcontest.web.WebViewPool
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.net.util.StatusTextUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import wendu.dsbridge.X5DWebView

class ContestDetailActivity : DataBindingActivity<ActivityContestDetailBinding, ContestDetailViewModel>(),
    PageFinishedListener {
    /**
     * Borrowed from WebViewPool in initData and handed back in onDestroy, so it is null before
     * set-up and after destruction.
     */
    private var webView: X5DWebView? = null
    /**
     * Read from the intent. The real-exam click flow rewrites its auth fields in place, so later
     * routing and the activities launched with it see the new values.
     */
    var examInfo: ExamInfo? = null
    /**
     * Fallback title, read through the application context when the activity is constructed; a
     * non-null examinationName replaces it.
     */
    private var contestName: String = NctApplication.mContext.getString(R.string.str_contest_name_default)
    /**
     * The URL last loaded into the web view. A tips URL equal to it is not loaded again; it starts
     * empty, so the first non-null tips URL loads.
     */
    private var tipsUrl: String = ""
    var contestId: Long? = 0L
    /**
     * The true default is always overwritten in initData, where a missing extra reads as false.
     */
    var isMockExam = true
    private fun showStartButton() {
        mBinding.tvGameStatus.text = getString(R.string.contest_detail_start)
        mBinding.tvGameStatus.setBackgroundResource(R.drawable.bg_exam_start)
    }
    /**
     * Uses the same background as the start state, so only the text tells the two apart.
     */
    private fun showFinishButton() {
        mBinding.tvGameStatus.text = getString(R.string.contest_detail_finish)
        mBinding.tvGameStatus.setBackgroundResource(R.drawable.bg_exam_start)
    }

    /**
     * Maps the server status to the button's text and background. A null examInfo, a null status
     * object or any unlisted status leaves the button as it is. For example, EXAM_END shows the
     * start text, and EXAM_FINISH shows the finish text.
     */
    private fun updateButtonState(activity: ContestDetailActivity, examInfo: ExamInfo?) {
        examInfo ?: return
        val status = examInfo.examinationStatus?.examinationStatus
        when (status) {
            ExamStatusV2.EXAM_STATUS_UN_OPEN.valueId -> {
                activity.mBinding.tvGameStatus.setBackgroundResource(R.drawable.bg_exam_start)
                activity.mBinding.tvGameStatus.text = activity.getString(R.string.contest_detail_not_start)
            }
            //可以验证
            ExamStatusV2.EXAM_STATUS_ENTER_EXAM_WAITING.valueId, ExamStatusV2.EXAM_STATUS_ENTER_EXAM.valueId -> {
                // The waiting and enter states share the waiting text and the prepare background.
                activity.mBinding.tvGameStatus.text = activity.getString(R.string.contest_detail_waiting)
                activity.mBinding.tvGameStatus.setBackgroundResource(R.drawable.bg_exam_prepare)
            }
            ExamStatusV2.EXAM_STATUS_CONTINUE_EXAM.valueId -> {
                activity.mBinding.tvGameStatus.text = activity.getString(R.string.contest_detail_waiting)
                activity.mBinding.tvGameStatus.setBackgroundResource(R.drawable.bg_exam_prepare)
            }
            // Same text as waiting, but with the start background instead of the prepare one.
            ExamStatusV2.EXAM_STATUS_EXAM_TIMEOUT.valueId -> {
                activity.mBinding.tvGameStatus.text = activity.getString(R.string.contest_detail_waiting)
                activity.mBinding.tvGameStatus.setBackgroundResource(R.drawable.bg_exam_start)
            }

            ExamStatusV2.EXAM_STATUS_EXAM_END.valueId -> {
                activity.showStartButton()
            }

            ExamStatusV2.EXAM_STATUS_EXAM_FINISH.valueId -> {
                activity.showFinishButton()
            }

            else -> {}
        }
    }

    /**
     * Mock exams make no request here. The !! depends on initData having already returned early
     * when examInfo was null.
     */
    private fun reloadExamStatus() {
        if (!isMockExam){
            // Both callbacks are empty, so the button changes only through the examInfoLiveData
            // observer registered in initData.
            mViewModel.getExamStatus(examInfo!!, {}, {})
        }
    }

    override fun initData() {
        examInfo = intent.getParcelableExtra(KEY_CONTEST)
        isMockExam = intent.getBooleanExtra(IS_MOCK_EXAM,false)
        // Without exam info nothing else can work. Finishing before any view set-up also keeps the
        // later examInfo!! calls from being reached with null.
        if (examInfo == null) {
            finish()
            return
        }
        contestId = examInfo!!.examinationId

        //webView
        webView = WebViewPool.getInstance().obtainWebView(this)
        // The pooled view is added into the layout. This activity is the PageFinishedListener that
        // CustomWebViewClient is given, so load results come back in onPageFinished.
        mBinding.contentLayout.addView(webView)
        webView?.webViewClient = CustomWebViewClient(this)
        // Retry asks for the status again; it does not reload the tips page.
        mBinding.loadView.setReloadListener {
            reloadExamStatus()
        }
        mBinding.tvGameStatus.setDebouncedClickListener {
            // The mock path skips the status check, inspection and verification. The guide opens
            // only when the video flag is true and its URL is not empty.
            if (isMockExam){
                if (examInfo?.examinationAnswerVideoIs == true && CommonUtils.isNotEmpty(examInfo?.examinationAnswerVideoUrl)) {
                    ExamGuideActivity.start(this, examInfo!!, isMockExam)
                } else {
                    ExamActivity.launch(this, examInfo!!, isMockExam)
                }
                return@setDebouncedClickListener
            }
            // For a real exam the status is fetched first. The success branch then routes on the
            // status held in examInfo, not on a callback argument.
            mViewModel.getExamStatus(examInfo!!,
                successCallback = {
                    val dataMap = hashMapOf("是否开启身份核验" to if (examInfo?.examinationAuthIs == true) "是" else "否", "考试状态" to StatusTextUtil.getTestStatusText(examInfo?.examinationStatus?.examinationStatus))
                    NctLog.reportError(
                        "ContestDetailActivity#getExamStatus",
                        describe = "获取考试状态成功",
                        map = dataMap
                    )
                    when (examInfo!!.examinationStatus?.examinationStatus) {
                        // 未开始
                        ExamStatusV2.EXAM_STATUS_UN_OPEN.valueId -> {
                            // Not open yet: only a server-hosted clip plays, and nothing is
                            // launched.
                            playSound("${BuildConfig.SERVER_URL}/810/ceping_not_begin.mp3")
                        }
                        //可以验证
                        ExamStatusV2.EXAM_STATUS_ENTER_EXAM_WAITING.valueId, ExamStatusV2.EXAM_STATUS_ENTER_EXAM.valueId -> {
                            // Before routing, the student's auth info is fetched, with the exam id
                            // narrowed to Int.
                            mViewModel.getExamStudentAuthInfo(examInfo!!.examinationId.toInt()) { examInfoNew ->
                                //考生校验信息
                                // 检查 examInfoNew 是否为 null
                                if (examInfoNew == null) {
                                    // On a null result the user is told and the failure is
                                    // reported, and the page stays as it is.
                                    ToastHelper.showToast(R.string.exam_msg_get_student_tip_error)
                                    NctLog.reportError(
                                        "ContestDetailActivity#getExamStudentAuthInfo",
                                        describe = "获取考生校验信息失败，返回数据为null"
                                    )
                                    return@getExamStudentAuthInfo
                                }
                                // Copies three fields into the shared examInfo. The auth flag is
                                // the inverse of studentAuthClosedIs, so closed=true gives
                                // examinationAuthIs=false.
                                examInfo!!.apply {
                                    examinationTipsIs = examInfoNew.examinationTipsIs
                                    examinationAuthIs = examInfoNew.studentAuthClosedIs.not()
                                    examinationAuthTimes = examInfoNew.examinationAuthTimes
                                }

                                // Reads 0 when no successful inspection has been stored.
                                val lastDeviceInspectionSuccessTime =
                                    SpUtils.getDefault().getLong(
                                        "last_device_inspection_success_time",
                                        0L
                                    )
                                // A formal exam goes to inspection when the interval is over 3 and
                                // stops here. An interval of 4 launches inspection; an interval of
                                // 3 falls through.
                                if (examInfo!!.examinationCategory == ExaminationAppType.FORMAL.valueId && TimeUtil.intervalDayWithCurrent(lastDeviceInspectionSuccessTime) > 3) { //正考去检查设备
                                    EquipmentInspectionActivity.launchExamInspection(
                                        this@ContestDetailActivity,
                                        examInfo!!,
                                        isMockExam
                                    )
                                    return@getExamStudentAuthInfo
                                }
                                // 每隔3天，学生也要重新去考试检测
                                if (TimeUtil.intervalDayWithCurrent(lastDeviceInspectionSuccessTime) > 3) {
                                    // For any category the checks run in this order: inspection if
                                    // it is due, then identity verification if required, then the
                                    // guide if a video is set, and otherwise the waiting room.
                                    EquipmentInspectionActivity.launchExamInspection(
                                        this@ContestDetailActivity,
                                        examInfo!!,
                                        isMockExam
                                    )
                                } else if (examInfo?.examinationAuthIs == true) {
                                    // Reached only when inspection is not due.
                                    IdentifyVerificationActivity.start(this, examInfo!!, isMockExam)
                                } else if (examInfo?.examinationAnswerVideoIs == true && CommonUtils.isNotEmpty(
                                        examInfo?.examinationAnswerVideoUrl
                                    )
                                ) {
                                    ExamGuideActivity.start(this, examInfo!!, isMockExam)
                                } else {
                                    ExamWaitingActivity.startWaitingActivity(this@ContestDetailActivity, isMockExam, examInfo!!)
                                }
                            }
                        }

                        // Continuing goes straight into the exam, with no inspection or
                        // verification.
                        ExamStatusV2.EXAM_STATUS_CONTINUE_EXAM.valueId -> {
                            ExamActivity.launch(this, examInfo!!, isMockExam)
                      }

                        ExamStatusV2.EXAM_STATUS_EXAM_TIMEOUT.valueId -> {
                            // On timeout a toast is shown and a bundled raw resource plays through
                            // the shared player, instead of a server URL.
                            ToastHelper.showToastText(getString(R.string.contest_detail_over))
                            val src = AudioPlayerManager.getInstance()
                            val descriptor = resources.openRawResourceFd(R.raw.enter_exam_time_out)
                            src.playAssetFile(descriptor)
                        }

                        // The exam has ended: only a clip plays.
                        ExamStatusV2.EXAM_STATUS_EXAM_END.valueId -> {
                            playSound("${BuildConfig.SERVER_URL}/810/ceping_over.mp3")
                        }

                        ExamStatusV2.EXAM_STATUS_EXAM_FINISH.valueId -> {
                            // Finished: a toast is shown and a clip plays.
                            ToastHelper.showToastText(getString(R.string.contest_detail_finished))
                            playSound("${BuildConfig.SERVER_URL}/810/cep_finish.mp3")
                        }

                        else -> {
                        }
                    }
                },
                errorCallback = { responseError ->
                    ErrorMessages.showErrorToast(responseError)
                })
        }

        // Lifecycle-bound observer; each value it gets redraws the button through
        // updateButtonState.
        mViewModel.examInfoLiveData.observe(this) {
            updateButtonState(this, it)
        }
        // Initial status fetch for real exams, made after the observer is in place so the result
        // reaches the button.
        reloadExamStatus()

        examInfo?.let {
            it.examinationTipsUrl?.let { url->
                if (tipsUrl != url) {
                    tipsUrl = url
                    webView?.run {
                        loadUrl(url)
                        // After the load, the analytics helper is called with the same web view
                        // and URL.
                        SensorsDataAutoTrackHelper.loadUrl2(this, url)
                    }
                }
            }
            it.examinationName?.let { name->
                contestName = name
                // A non-null exam name replaces both the stored name and the bar title.
                mBinding.titleBar.setBarTitle(name)
            }
        }
    }

    companion object {
        const val KEY_CONTEST = "contest"
        const val IS_MOCK_EXAM = "is_mock_exam"
        /**
         * The exam goes in as a Parcelable inside a Bundle, and the mock flag defaults to false;
         * initData reads both keys back.
         */
        fun start(context: Context, examInfo: ExamInfo, isMockExam: Boolean = false) {
            val intent = Intent(context, ContestDetailActivity::class.java)
            val extras = Bundle()
            extras.putParcelable(KEY_CONTEST, examInfo)
            intent.putExtras(extras)
            intent.putExtra(IS_MOCK_EXAM, isMockExam)
            context.startActivity(intent)
        }
    }

    override fun initDataBindConfig(): PageParams {
        return PageParams(R.layout.activity_contest_detail)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the web view from this layout before it goes back to the pool, since an Android
        // view can have only one parent.
        mBinding.contentLayout.removeAllViews()

        WebViewPool.getInstance().recycleWebView(webView)
        webView = null
        // Releases the shared player singleton, not only this page's playback.
        AudioPlayerManager.getInstance().release()
    }

    /**
     * Success hides the load view. On failure, a connected device gets the error state and an
     * offline one gets the no-network state.
     */
    override fun onPageFinished(code: Int, success: Boolean) {
        if (success) {
            mBinding.loadView.hide()
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                mBinding.loadView.showError()
            } else {
                mBinding.loadView.showNoNet()
            }
        }
    }
    // 暂停音频播放
    override fun onStop() {
        super.onStop()
        // Only pauses playback, so sound stops while the page is hidden; releasing waits for
        // onDestroy.
        AudioPlayerManager.getInstance().pause()
    }
    /**
     * Plays a URL through the shared player; it is used by the status branches above.
     */
    fun  playSound(soundPath: String){
        AudioPlayerManager.getInstance().play(soundPath)
    }
}
