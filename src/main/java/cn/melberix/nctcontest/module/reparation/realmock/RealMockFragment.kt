/*
 * Lists the simulation exams and routes a tapped exam to the right next step. Each resume asks the
 * view model for the list and clears cached mock recordings on a background thread, and the list
 * LiveData observer either shows an empty view with a sign-up link and optional cover page, or
 * fills a reused RealMockAdapter. A tap opens the detail page when tips exist; otherwise it
 * fetches the exam status, and dispatchExamStatus plays a sound or toast or opens inspection,
 * identity verification, guide, waiting or exam screens. The shared AudioPlayerManager singleton
 * is paused in onStop and released in onDetach.
 */
package cn.melberix.nctcontest.module.reparation.realmock

import cn.melberix.nctcontest.BuildConfig
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melberix.android.account.MelbeRixAccount
import cn.melberix.android.account.util.TimeUtil
import cn.melberix.android.sketch.utils.UiUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.FragmentRealMockBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.equipmentInspection.EquipmentInspectionActivity
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.exam.ExamGuideActivity
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.RecordView
import cn.melberix.nctcontest.module.home.ui.ContestDetailActivity
import cn.melberix.nctcontest.module.home.ui.WebActivity
import cn.melberix.nctcontest.module.identifyverification.IdentifyVerificationActivity
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.net.constant.ExamStatusV2
import cn.melberix.nctcontest.net.constant.ExaminationAppType
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.FileCacheUtils
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.UrlConfig
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RealMockFragment : DataBindingFragment<FragmentRealMockBinding, RealMockViewModel>() {

    companion object RealMockFactory {
        /**
         * Arguments are set to an empty Bundle, so the fragment is created with no parameters.
         */
        fun createInstance() = RealMockFragment().apply {
            arguments = Bundle()
        }
    }

    override fun provideBindingConfig() = PageParams(R.layout.fragment_real_mock)
    override fun initView() {}

    private var adapter: RealMockAdapter? = null

    /**
     * Only the observer and reload listener are registered here; the list is requested in
     * onResume, and lazyLoad does nothing.
     */
    override fun initData(savedInstanceState: Bundle?) {
        observeExamData()
    }

    override fun lazyLoad() {}

    /**
     * 加载真实模拟考试列表
     */
    private fun loadSimulationExams() {
        // The success callback is empty because the result reaches the UI through
        // getExamListLiveData, which observeExamData observes; failures show a toast chosen by
        // error code.
        viewModel.getExamList(
            ExaminationAppType.SIMULATION.valueId,
            successCallback = { },
            errorCallback = { code -> ErrorMessages.showErrorToast(code) }
        )
    }

    /**
     * The click listener is set again on every call, replacing the previous one rather than
     * stacking.
     */
    private fun showEmptyView() {
        binding?.apply {

            emptyView.root.visibility = View.VISIBLE
            recycler.visibility = View.GONE

            emptyView.titleText.setDebouncedClickListener { // 展示前往H5页面报名的
                openRealMockWeb()
            }

            val ivProjectIntroduce = emptyView.webView
            var realMockProjectInfoUrl: String? = null
            // The cover page is loaded only when the LiveData value and its projectCover are
            // non-null and non-empty; in every other case the local stays null and the web view is
            // hidden below.
            viewModel.getExamListLiveData().value?.projectCover?.takeIf { it.isNotEmpty() }?.let { url ->
                realMockProjectInfoUrl = url
                ivProjectIntroduce.visibility = View.VISIBLE
                ivProjectIntroduce.loadUrl(url)
            }

            if (realMockProjectInfoUrl == null) { // 没有则隐藏 webview
                ivProjectIntroduce.visibility = View.GONE
            }
        }
    }

    private fun openRealMockWeb() {
        NctLog.logNemo("RealMockFragment#showEmptyView", message = "全真模拟去报名")
        // The H5 address is URL-encoded as UTF-8 and passed as the url query parameter of a
        // melberix scheme URI, together with the account token and user id.
        val h5Url = UrlConfig.getCodingH5Url()
        WebActivity.start(
            context,
            Uri.parse("melberix://rocket/browser?url=${URLEncoder.encode(h5Url ?: "", "utf-8")}"),
            MelbeRixAccount.getAccountToken(), AccountSession.userId, false
        )
    }

    private fun observeExamData() {
        // The load view's reload action repeats the same list request made in onResume.
        binding?.loadView?.setReloadListener {
            loadSimulationExams()
        }

        viewModel.getExamListLiveData().observe(viewLifecycleOwner) { data ->
            if (data?.examList?.isEmpty() != false) {
                showEmptyView()
                return@observe
            }

            // After the check above the list cannot be null here; the elvis return only gives a
            // non-null value.
            val examList = data?.examList ?: return@observe
            // Every item is marked as not a mock exam before it reaches the adapter.
            examList.forEach {
                it.isMockExam = false
            }

            val currentBinding = binding
            // The adapter is created once and reused; it and a layout manager are attached to
            // each new recycler view. If context is null, adapter stays null
            // and the next emission tries again.
            if (adapter == null) {
                adapter = context?.let { RealMockAdapter(it) }
            }
            currentBinding?.recycler?.apply {
                // Inside apply, a bare adapter is the RecyclerView's property, so this identity
                // check compares it with the fragment field and resets the layout manager only for
                // a recycler that does not yet hold this adapter.
                if (adapter !== this@RealMockFragment.adapter) {
                    layoutManager = LinearLayoutManager(context)
                    adapter = this@RealMockFragment.adapter
                }
            }

            // These two lines undo what showEmptyView set, for when a non-empty list follows an
            // empty one.
            currentBinding?.emptyView?.root?.visibility = View.GONE
            currentBinding?.recycler?.visibility = View.VISIBLE

            // The listener is replaced on each emission, so taps always use the current fragment
            // callbacks.
            adapter?.setItemClickListener(fun(examInfo: ExamInfo) {
                // Taps that come too quickly after the previous one are ignored, so a double tap
                // does not start two status requests.
                if (UiUtils.isFastClick()) return
                //有考试提示时打开考试详情页面
                if (examInfo.examinationTipsIs && CommonUtils.isNotEmpty(examInfo.examinationTipsUrl)) {
                    context?.let { ContestDetailActivity.start(it, examInfo, false) }
                    return
                }
                //获取考试状态
                viewModel.getExamStatus(
                    examInfo,
                    { loadExamStatusResult ->
                        dispatchExamStatus(loadExamStatusResult)
                    },
                    { errorCode ->
                        ErrorMessages.showErrorToast(errorCode)
                    }
                )
            })

            adapter?.setExamList(examList)
        }
    }

    /**
     * A null status response shows an error toast and is logged; a status value that matches no
     * branch below does nothing.
     */
    private fun dispatchExamStatus(info: ExamInfo?) {
        if (info == null) {
            ToastHelper.showToast(R.string.nct_error_get_exam_status)
            NctLog.logNemo("RealMockFragment#getExamStatus", message = "获取考试状态失败，返回数据为null")
            return
        }
        when (info.examinationStatus?.examinationStatus) {
            ExamStatusV2.EXAM_STATUS_UN_OPEN.valueId -> {
                playSound("${BuildConfig.SERVER_URL}/810/ceping_not_begin.mp3")
            }
            // 考试进入等待状态，允许用户进入考试
            ExamStatusV2.EXAM_STATUS_ENTER_EXAM_WAITING.valueId,
            ExamStatusV2.EXAM_STATUS_ENTER_EXAM.valueId
            -> {
                // Only the success path is handled for auth info; a null result shows the same
                // status error toast.
                viewModel.getExamStudentAuthInfo(
                    info.examinationId.toInt(),
                    successCallback = success@{ authInfo ->
                        if (authInfo == null) {
                            ToastHelper.showToast(R.string.nct_error_get_exam_status)
                            return@success
                        }
                        // The auth fields are copied onto the exam object before it is handed to
                        // the next screen; examinationAuthIs is the inverse of
                        // studentAuthClosedIs.
                        info.apply {
                            examinationTipsIs = authInfo.examinationTipsIs
                            examinationAuthIs = !authInfo.studentAuthClosedIs
                            examinationAuthTimes = authInfo.examinationAuthTimes
                        }
                        // 判断设备检测是否需要检测
                        if (TimeUtil.intervalDayWithCurrent(
                                SpUtils.getDefault().getLong(
                                    "last_device_inspection_success_time",
                                    0L
                                )
                            ) > 3
                        ) {
                            context?.let { EquipmentInspectionActivity.launchExamInspection(it, info, false) }
                        } else {
                            // Identity verification takes priority; only without it does a guide
                            // video with a non-empty URL open the guide, and otherwise the waiting
                            // screen opens.
                            if (info.examinationAuthIs) {
                                context?.let { IdentifyVerificationActivity.start(it, info, false) }
                                return@success
                            }
                            //判断是否有考试须知
                            if (info.examinationAnswerVideoIs && CommonUtils.isNotEmpty(
                                    info.examinationAnswerVideoUrl
                                )
                            ) {
                                context?.let {
                                    ExamGuideActivity.start(it, info, false)
                                }
                            } else {
                                //直接跳到等待界面
                                context?.let { ExamWaitingActivity.startWaitingActivity(it, false, info) }
                            }
                        }
                    }
                )
            }
            // 考试出现异常，允许用户继续回来考试
            ExamStatusV2.EXAM_STATUS_CONTINUE_EXAM.valueId -> {
                // An interrupted exam goes straight back into the exam screen with no auth or
                // inspection steps.
                context?.let { ExamActivity.launch(it, info, false) }
            }
            // 考试结束
            ExamStatusV2.EXAM_STATUS_EXAM_END.valueId -> {
                ToastHelper.showToastText(getString(R.string.nct_tips_exam_end_correct))
                playSound("${BuildConfig.SERVER_URL}/810/ceping_over.mp3")
            }
            // 考试已完成
            ExamStatusV2.EXAM_STATUS_EXAM_FINISH.valueId -> {
                ToastHelper.showToastText(getString(R.string.nct_tips_exam_finish_correct))
                playSound("${BuildConfig.SERVER_URL}/810/cep_finish.mp3")
            }
            // 考试超时
            ExamStatusV2.EXAM_STATUS_EXAM_TIMEOUT.valueId -> {
                ToastHelper.showToastText(getString(R.string.nct_tips_exam_timeout_correct))
                // Unlike the other statuses, which stream a file from the server URL, the timeout
                // sound is read from a raw resource through its file descriptor.
                val descriptor = resources.openRawResourceFd(R.raw.enter_exam_time_out)
                AudioPlayerManager.getInstance().playAssetFile(descriptor)
            }
        }
    }

    fun playSound(soundPath: String) {
        AudioPlayerManager.getInstance().playFile(soundPath)
    }

    override fun onDetach() {
        super.onDetach()
        // The singleton player is released when the fragment detaches; onStop only pauses it, so
        // playback can resume later.
        AudioPlayerManager.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so status changes made on the exam screens show up
        // on return.
        loadSimulationExams()
        clearMockData()
    }

    override fun onStop() {
        super.onStop()
        AudioPlayerManager.getInstance().pause()
    }

    private fun clearMockData() {
        // The work runs on the IO dispatcher in the fragment's lifecycleScope, so it is cancelled
        // when the fragment is destroyed; events are cleared first, then the mock directory is
        // deleted only if it exists.
        lifecycleScope.launch(Dispatchers.IO) {
            val mockDirPath = RecordView.mockPath
            val file = File(mockDirPath)

            NemoWorksManager.clearEvents()

            if (file.exists()) {
                FileCacheUtils.deleteDirectory(mockDirPath)
            }
        }
    }
}
