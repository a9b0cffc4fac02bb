/*
 * Runs the home screen: every resume asks the view model for banners and the formal exam list, and
 * LiveData observers registered once in initData render the results. The banner carousel and the
 * exam list each get an adapter on their first emission, and later emissions only replace that
 * adapter's data. An empty or missing exam list shows an empty view with a sign-up link and an
 * optional cover page. Tapping an exam fetches its live status and sends the user to tips, device
 * inspection, identity verification, the guide video, the waiting room or the exam itself, or
 * plays a status sound. All audio goes through the shared AudioPlayerManager singleton, which is
 * paused on stop and released on detach.
 */
package cn.melberix.nctcontest.module.home.ui

import cn.melberix.nctcontest.BuildConfig
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melberix.android.account.MelbeRixAccount
import cn.melberix.android.account.util.TimeUtil
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.FragmentHomeBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.equipmentInspection.EquipmentInspectionActivity
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.exam.ExamGuideActivity
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.module.exam.view.OneButtonPop
import cn.melberix.nctcontest.module.home.adapter.ContestAdapter
import cn.melberix.nctcontest.module.home.adapter.HomeBannerAdapter
import cn.melberix.nctcontest.module.home.data.HomeViewModel
import cn.melberix.nctcontest.module.identifyverification.IdentifyVerificationActivity
import cn.melberix.nctcontest.net.bean.response.BannerInfo
import cn.melberix.nctcontest.net.bean.response.ExamResponseData
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.net.constant.ExamStatusV2
import cn.melberix.nctcontest.net.constant.ExaminationAppType
import cn.melberix.nctcontest.utils.ClickUtils
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.UrlConfig
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.util.StatusTextUtil
import com.youth.banner.indicator.CircleIndicator
import java.net.URLEncoder
import java.util.HashMap

/**
 *@description: 首页
 */
class HomeFragment : DataBindingFragment<FragmentHomeBinding, HomeViewModel>() {
    /**
     * Stays null until the first non-empty exam list arrives; after that the same instance only
     * receives new lists through setExams.
     */
    private var contestAdapter: ContestAdapter? = null
    /**
     * Built on the first banner emission with that list; later emissions reuse it.
     */
    private var bannerAdapter: HomeBannerAdapter? = null

    /**
     * Observers are registered here once, so the data loaded in onResume reaches the banner and
     * list binders.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setupObservers()
    }

    override fun initView() {
    }

    override fun lazyLoad() {
    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_home)
    }

    /**
     * Reloading on every resume means that coming back from an exam screen re-fetches the list,
     * including any starting-exam prompt.
     */
    override fun onResume() {
        super.onResume()
        refreshExamData()
    }
    
    override fun onStop() {
        super.onStop()
        // 页面停止时暂停语音播放
        AudioPlayerManager.getInstance().pause()
    }

    override fun onDetach() {
        super.onDetach()
        // 页面销毁时释放语音资源
        AudioPlayerManager.getInstance().release()
    }

    companion object {
        /**
         * Attaches an empty Bundle as arguments; the fragment reads no arguments.
         */
        fun createInstance() = HomeFragment().apply {
            val bundle = Bundle()
            arguments = bundle
        }
    }

    private fun refreshExamData() {
        loadExamData()
    }

    private fun setupObservers() {
        // The reload button on the loading view repeats the same two requests as onResume.
        binding?.loadView?.setReloadListener {
            refreshExamData()
        }
        // The fragment itself is the lifecycle owner, so emissions stop once it is destroyed.
        viewModel.getBanners().observe(this) { banners ->
            bindBanners(banners)
        }

        viewModel.getExamData().observe(this) { examData ->
            bindExamList(examData)
        }
    }

    /**
     * Both success and failure callbacks are empty; the screen updates only through the LiveData
     * observed in setupObservers.
     */
    private fun loadExamData() {
        viewModel.getStudentBanner({}, {})
        // Only exams of the FORMAL app type are requested for this list.
        viewModel.getExamList(ExaminationAppType.FORMAL.valueId, {}, {})
    }

    private fun bindBanners(banners: List<BannerInfo>?) {
        // The first call wires the banner view with a lifecycle observer and a circle indicator;
        // later calls skip this and only swap the data.
        if (bannerAdapter == null) {
            binding?.apply {
                bannerAdapter = HomeBannerAdapter(banners)
                banner.addBannerLifecycleObserver(this@HomeFragment)
                    .setAdapter(bannerAdapter)
                    .setIndicator(CircleIndicator(root.context))
            }
        }
        // This also runs on the first call, applying the same list the adapter was just built
        // with.
        bannerAdapter?.setDatas(banners)
        // The listener is set again on every emission; a click opens a page only when bannerUrl is
        // non-empty and redirectIs is true, and otherwise does nothing.
        bannerAdapter?.setOnBannerListener { data, position ->
            if (CommonUtils.isNotEmpty(data?.bannerUrl)) {
                if (data?.redirectIs == true) {
                    context?.let { WebActivity.start(it, Uri.parse("nativeapp://browser?url=" + URLEncoder.encode(data.bannerUrl ?: "", "utf-8")), MelbeRixAccount.getAccountToken(), AccountSession.userId, false) }
                }
            }
        }
    }

    private fun bindExamList(examData: ExamResponseData?) {
        // A null response and a null or empty examList both lead to the empty view.
        if (examData?.examList.isNullOrEmpty()) {
            showEmptyView()
        } else {
            examData?.let { data ->
                data.examList?.let { exams ->
                    // 检查是否需要弹窗提示用户开始考试
                    if (data.startingExaminationId != null && data.startingExaminationId != 0L) {
                        // 找到对应的 ExamInfo
                        val startingExam = exams.find { it.examinationId == data.startingExaminationId }
                        // The prompt appears only when startingExaminationId is neither null nor 0
                        // and matches an exam in the list; with no match, nothing is shown.
                        // Because the list reloads on each resume, the prompt can reappear every
                        // time the screen comes back.
                        startingExam?.let { exam ->
                            val context = context ?: return@let
                            // The button closes the popup and opens that exam directly, skipping
                            // the status lookup used for normal taps.
                            OneButtonPop.show(
                                context = context,
                                callBack = { pop ->
                                    pop.dismiss()
                                    ExamActivity.launch(context, exam, false)
                                },
                                backgroundId = R.drawable.ic_exam_starting,
                                voiceUrl = "${BuildConfig.SERVER_URL}/17.mp3"
                            )
                        }
                    }
                    
                    // If context is null at this point, the adapter stays null and the next
                    // emission tries again.
                    if (contestAdapter == null) {
                        contestAdapter = context?.let { ContestAdapter(it) }
                        binding?.recycler?.apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            adapter = contestAdapter
                        }
                    }
                    // Reverses what showEmptyView set, in case an earlier emission was empty.
                    binding?.emptyView?.root?.visibility = View.GONE
                    binding?.recycler?.visibility = View.VISIBLE
                    contestAdapter?.apply {
                        // Reassigned on every emission, so the click handler always captures the
                        // latest fragment state.
                        setOnItemClickListener { data ->
                            if (ClickUtils.isFastClick()) {
                                return@setOnItemClickListener
                            }
                            // Exams with tips switched on and a non-empty tips URL go to the
                            // detail screen without any status request.
                            if (data.examinationTipsIs && CommonUtils.isNotEmpty(data.examinationTipsUrl)) {
                                context?.let { ContestDetailActivity.start(it, data) }
                            } else {
                                // Status is fetched fresh per tap rather than taken from the list
                                // item; a null result shows a data-exception toast and stops.
                                viewModel.getExamStatus(data, { examinationInfo ->
                                    if (examinationInfo == null) {
                                        ToastHelper.showToast(R.string.data_exception)
                                        NctLog.logNemo("HomeFragment#getExamStatus", message = "获取考试状态失败，返回数据为null")
                                        return@getExamStatus
                                    }

                                    // This local map shadows the tapped item's data and is only
                                    // used for logging the verification flag and the status text.
                                    val data = HashMap<String, String>()
                                    data["是否开启身份核验"] = if (examinationInfo.examinationAuthIs) "是" else "否"
                                    data["考试状态"] = StatusTextUtil.getTestStatusText(examinationInfo.examinationStatus?.examinationStatus)
                                    NctLog.logNemo("HomeFragment#getExamStatus", message = "获取考试状态成功", requestId = data)

                                    // Only the waiting-room and enter-exam statuses need auth info
                                    // and the device and identity checks.
                                    val needVerify = (examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_ENTER_EXAM_WAITING.valueId
                                            || examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_ENTER_EXAM.valueId)
                                    if (needVerify) {
                                        // Auth info overwrites examinationTipsIs,
                                        // examinationAuthIs and examinationAuthTimes on
                                        // examinationInfo before routing, so the identity-check
                                        // decision below uses these server values.
                                        viewModel.getExamStudentAuthInfo(examinationInfo.examinationId.toInt(), onSuccess = { examStudentAuthInfo ->
                                            if (examStudentAuthInfo == null) {
                                                ToastHelper.showToast(R.string.data_exception)
                                                NctLog.logNemo("HomeFragment#getExamStudentAuthInfo", message = "获取考生校验信息失败，返回数据为null")
                                                return@getExamStudentAuthInfo
                                            }

                                            examinationInfo.examinationTipsIs = examStudentAuthInfo.examinationTipsIs
                                            // studentAuthClosedIs 表示关闭身份核验，取反
                                            examinationInfo.examinationAuthIs = !examStudentAuthInfo.studentAuthClosedIs
                                            examinationInfo.examinationAuthTimes = examStudentAuthInfo.examinationAuthTimes
                                            context?.let { context ->
                                                val lastSuccessTimeLong = SpUtils.getDefault().getLong("last_device_inspection_success_time", 0L)
                                                // The last successful inspection time comes from
                                                // default SharedPreferences with 0 when it was never
                                                // saved.
                                                val intervalDay = TimeUtil.intervalDayWithCurrent(lastSuccessTimeLong)
                                                // Routing order: if more than 3 days have passed
                                                // since the last inspection, the device inspection
                                                // comes first; otherwise identity verification when
                                                // required, then the guide when a video URL exists,
                                                // and otherwise the waiting room.
                                                if (intervalDay > 3) {
                                                    EquipmentInspectionActivity.launchExamInspection(context, examinationInfo, false)
                                                } else {
                                                    if (examinationInfo.examinationAuthIs) {
                                                        IdentifyVerificationActivity.start(context, examinationInfo, false)
                                                    } else {
                                                        if (examinationInfo.examinationAnswerVideoIs && CommonUtils.isNotEmpty(examinationInfo.examinationAnswerVideoUrl)) {
                                                            ExamGuideActivity.start(context, examinationInfo, false)
                                                        } else {
                                                            ExamWaitingActivity.startWaitingActivity(context, false, examinationInfo)
                                                        }
                                                    }
                                                }
                                            }
                                        })
                                    } else if (examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_CONTINUE_EXAM.valueId) {
                                        // A continue-exam status skips every check and reopens the
                                        // exam directly.
                                        context?.let { ExamActivity.launch(context!!, examinationInfo, isModifyOpen = false) }
                                    } else if (examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_EXAM_TIMEOUT.valueId) {
                                        // 考试超时
                                        ToastHelper.showToastText(getString(R.string.exam_timeout_tips))
                                        // Timeout plays a bundled raw resource, while the other
                                        // status sounds are loaded from SERVER_URL.
                                        val audioPlayer = AudioPlayerManager.getInstance()
                                        audioPlayer.playAssetFile(resources.openRawResourceFd(R.raw.enter_exam_time_out))
                                    } else if (examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_UN_OPEN.valueId) {
                                        // 未到考试时间
                                        playSound("${BuildConfig.SERVER_URL}/810/ceping_not_begin.mp3")
                                    } else if (examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_EXAM_END.valueId) {
                                        // 考试结束
                                        ToastHelper.showToastText(getString(R.string.exam_over_tips))
                                        // The not-yet-open and ended branches both play server
                                        // audio, but only ended also shows a toast; any status not
                                        // listed here produces only the log entry above.
                                        playSound("${BuildConfig.SERVER_URL}/810/ceping_over.mp3")
                                    } else if (examinationInfo.examinationStatus?.examinationStatus == ExamStatusV2.EXAM_STATUS_EXAM_FINISH.valueId) {
                                        // 考试完成
                                        ToastHelper.showToastText(getString(R.string.exam_finish_tips))
                                        playSound("${BuildConfig.SERVER_URL}/810/cep_finish.mp3")
                                    }
                                }, { code ->
                                    ErrorMessages.showErrorToast(code)
                                })
                            }
                        }
                        // Runs after the listener is set, on every non-empty emission.
                        setExams(exams)
                    }
                }
            }
        }
    }

    /**
     * The empty view uses the same LiveData value that triggered it, so projectCover can be shown
     * even when examList is empty.
     */
    private fun showEmptyView() {
        binding?.let { binding ->
            binding.emptyView.root.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
            binding.emptyView.titleText.setDebouncedClickListener {
                NctLog.logNemo("HomeFragment#showEmptyView", message = "正式考试去报名")
                WebActivity.start(binding.emptyView.root.context, Uri.parse("nativeapp://browser?url=" + URLEncoder.encode(UrlConfig.getCodingH5Url(), "utf-8")), MelbeRixAccount.getAccountToken(), AccountSession.userId, false)
            }
            if (CommonUtils.isNotEmpty(viewModel.getExamData().value?.projectCover)) {
                binding.emptyView.webView.visibility = View.VISIBLE
                // The !! relies on the isNotEmpty check just above reading the same LiveData
                // value.
                binding.emptyView.webView.loadUrl(viewModel.getExamData().value?.projectCover!!)
            } else {
                binding.emptyView.webView.visibility = View.GONE
            }
        }
    }

    /**
     * 播放语音文件
     * @param soundPath 语音文件路径
     */
    fun playSound(soundPath: String) {
        // Plays the given URL through the same shared player that onStop pauses and onDetach
        // releases.
        AudioPlayerManager.getInstance().playFile(soundPath)
    }
}
