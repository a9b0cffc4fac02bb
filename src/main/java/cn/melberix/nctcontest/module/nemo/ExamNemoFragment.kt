/*
 * Hosts the block-coding editor inside an exam question: it loads the question's work, saves it to
 * the engine, uploads it with a ticket from QiNiuRequest, and hands the resulting uuid back to the
 * exam screen through LiveEventBus. Saving starts from three places: a 60-second timer, a bus
 * event, and a manual quit. All three share the savingState flag so that only one save/upload
 * round runs at a time. If a manual quit arrives while a round is running, isExiting sends that
 * round's result to pendingCallback instead of the caller's callback. Order matters: onCreate
 * fetches the ticket and watches savingState, onViewCreated and initMBcm load the works event from
 * arguments, onWorkLoaded starts the timer and the bus subscription, and onDestroy stops the
 * timer.
 */
package cn.melberix.nctcontest.module.nemo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import audio.ErrorReporter
import app.callback.StringCallback
import app.jsbridge.api.PluginCallback
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.bus.SaveNemoEvent
import cn.melberix.nctcontest.extensions.getDimenPixelOffset
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.exam.viewmodel.ExamViewModel
import cn.melberix.nctcontest.module.nemo.ui.NemoLeftTopBar
import cn.melberix.nctcontest.module.nemo.ui.NemoLoadingView
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.net.api.QiNiuRequest
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.core.util.ScreenUtils
import com.melberix.creativecenter.NewBcmFragment
import com.melberix.creativecenter.bean.CreationMode
import com.melberix.creativecenter.util.WindowUtils
import com.melberix.creativecenter.network.callback.UploadCallback
import com.melberix.creativestore.bean.ItemInfo
import com.melberix.creativestore.bean.MetaVO
import com.melberix.creativestore.bean.WorksEvent
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean
import com.melberix.net.retrofit.ServiceCache
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamNemoFragment : NewBcmFragment() {
    companion object {
        private const val TAG = "ExamNemoFragment"

        /**
         * The event is stored under "worksEvent" because both onViewCreated and initMBcm read it
         * back from requireArguments() with that key and cast it without a null check.
         */
        fun newInstance(
            worksEvent: WorksEvent,
        ) = ExamNemoFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("worksEvent", worksEvent)
            bundle.putInt("pageStyle", 2)
            arguments = bundle
        }
    }

    /**
     * Must be assigned before controller is first read, because the lazy delegate captures
     * whatever value this field holds at that first access.
     */
    var nemoQuestion: NemoQuestion? = null
        @JvmName("assignNemoQuestion") set
    /**
     * When true, publishWork skips the upload and reports an empty answer. The flag is also passed
     * to NemoWorksManager.loadWork.
     */
    var readOnly = false
    private var isDestroyed: Boolean = false

    /**
     * 手动退出时若保存仍在进行则置为 true，此后的提交结果交给 [pendingCallback]
     */
    private var isExiting: Boolean = false

    /**
     * Receives (uuid, true) whenever publishWork has no per-call callback or isExiting is set.
     * That covers the saveAndQuit path and a quit that joins an auto-save already running.
     */
    var pendingCallback: ((String, Boolean) -> Unit)? = null

    /** The review and preview screens set the question and the callback under these names. */
    fun setQuestion(question: NemoQuestion?) {
        nemoQuestion = question
    }

    fun setNemoQuestion(question: NemoQuestion?) = setQuestion(question)

    fun setOnSaveListener(listener: (String, Boolean) -> Unit) {
        pendingCallback = listener
    }

    fun setOnWorkSaveListener(listener: (String, Boolean) -> Unit) = setOnSaveListener(listener)

    /** A preview hands nothing in: its saves report an empty answer instead of uploading. */
    fun setPreviewMode(preview: Boolean) {
        readOnly = preview
    }

    override fun isReadOnly() = readOnly

    /** Quit from the menu: the work is saved, uploaded and its id handed back. */
    fun exitNemo() = saveAndQuit()

    /** Redo confirmed: an empty answer goes back, so the question opens its starting work again. */
    fun exitFromTips() {
        pendingCallback?.invoke("", false)
    }

    /**
     * Written asynchronously by refreshQiNiuTicket, so it can still be null or empty when the
     * first upload starts.
     */
    private var qiNiuTicket: String? = null
    var loadingView: NemoLoadingView? = null

    val controller: NemoQuestionMenu by lazy { NemoQuestionMenu(this@ExamNemoFragment, nemoQuestion) }


    /**
     * Despite its name, the task calls saveAnswer. It removes any queued copy of itself before
     * reposting, so only one 60-second chain stays scheduled.
     */
    private val refreshIntervalMs = 60_000L
    private val ticketRefreshTask = object : Runnable {
        override fun run() {
            saveAnswer()
            MainHandler.removeCallbacks(this)
            MainHandler.postDelayed(refreshIntervalMs, this) // 继续挂下一轮
        }
    }

    /**
     * True from the start of a save until its upload reports back. saveAnswer and saveAndQuit read
     * it to refuse a second concurrent round. The observer in onCreate clears isExiting whenever
     * it turns true.
     */
    private val savingState = MutableLiveData(false)

    /**
     * Fire-and-forget: the request runs on Dispatchers.IO inside lifecycleScope, and callers never
     * wait for qiNiuTicket to be filled.
     */
    private fun refreshQiNiuTicket() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                qiNiuTicket = ServiceCache.getService(QiNiuRequest::class.java).obtainQiNiuGetTicket().ticket
            } catch (e: Exception) {
                e.printStackTrace()
                val workUrl = nemoQuestion?.teacQuestOptRes?.questionOptInitUrl
                NctLog.logNemo(
                    "ExamNemoFragment#refreshQiNiuTicket",
                    requestId = mapOf(
                        "e" to e.stackTraceToString(),
                        "questionId" to nemoQuestion?.questionId.toString(),
                        "workUrl" to workUrl.toString(),
                        "examinationId" to obtainViewModel()?.getExamInfo()?.examinationId.toString(),
                        "paperId" to obtainViewModel()?.paperId.toString(),
                    )
                )
            }
        }
    }

    /**
     * 自动保存当前作品并提交答案
     */
    fun saveAnswer(showLoading: Boolean = false) {
        // Drops the timer tick or bus event if a round is already in flight, rather than starting
        // overlapping engine saves and uploads.
        if (savingState.value == true) {
            Log.e(TAG, "saveAnswer:自动保存被中止 ")
            return
        }
        try {
            savingState.value = true
            // Saves the engine's work first; only on success does it move on to publishWork, with
            // showLoading false so no toasts appear during automatic saves.
            getEngine()?.save(true, object : StringCallback {
                override fun onSuccess(value: String?) {
                    publishWork(
                        showLoading = false,
                        loadOverCallback = { answer, _ ->
                            if (answer.isNotEmpty() && nemoQuestion != null) {
                                nemoQuestion!!.userAnswer = answer
                                nemoQuestion!!.workVersion = ErrorReporter.getInstance().bcmVersion
                                LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java)
                                    .post(Any())
                                savingState.value = false
                            }
                        },
                    )
                }

                // Engine save failures only clear the flag and log; no upload is attempted.
                override fun onError(value: String?) {
                    savingState.value = false
                    NctLog.logNemo(
                        "ExamNemoFragment#onFail",
                        requestId = mapOf(
                            "p0" to value.toString(),
                            "nemoQuestionId" to (nemoQuestion?.questionId.toString()),
                            "workUrl" to (nemoQuestion?.teacQuestOptRes?.questionOptInitUrl).toString(),
                            "examinationId" to obtainViewModel()?.getExamInfo()?.examinationId.toString(),
                            "paperId" to obtainViewModel()?.paperId.toString(),
                        )
                    )
                }
            })

        } catch (e: Throwable) {
            // Reached only for exceptions thrown synchronously while starting the save; failures
            // reported later arrive through the callbacks instead.
            savingState.value = false
            val viewModel = obtainViewModel()
            val workUrl = (viewModel?.getCurrentQuestion() as? KidsQuestion)?.teacQuestOptRes?.questionOptInitUrl
            NctLog.logNemo(
                "ExamNemoFragment#saveAndQuit#onFailure",
                requestId = mapOf(
                    "exception" to e.stackTraceToString(),
                    "questionId" to viewModel?.getCurrentQuestion()?.questionId.toString(),
                    "workUrl" to workUrl.toString(),
                    "examinationId" to viewModel?.getExamInfo()?.examinationId.toString(),
                    "paperId" to viewModel?.paperId.toString(),
                )
            )
        }
    }

    /**
     * Returns the activity-scoped ExamViewModel shared with the exam screen. It returns null once
     * the fragment is detached, so log fields then become the string "null".
     */
    private fun obtainViewModel(): ExamViewModel? {
        if (!isAdded) return null
        return ViewModelProvider(requireActivity()).get(ExamViewModel::class.java)
    }

    /**
     * Uploads the current work and routes the result. If loadOverCallback is null or isExiting is
     * set, the result goes to pendingCallback; otherwise it goes to loadOverCallback. For example,
     * suppose an auto-save is uploading and the user quits: the upload's uuid then reaches
     * pendingCallback, and saveAnswer's lambda is never called.
     */
    fun publishWork(
        showLoading: Boolean,
        loadOverCallback: ((String, Boolean) -> Unit)?
    ) {
        if (readOnly) {
            dismissSaveLoading()
            savingState.value = false
            if (loadOverCallback == null || isExiting) {
                pendingCallback?.invoke("", true)
            } else {
                loadOverCallback.invoke("", true)
            }
            return
        }
        // A missing ticket is logged and a refresh is requested. Because the refresh is
        // asynchronous, this upload still uses the current value; only later uploads can benefit.
        if (qiNiuTicket.isNullOrEmpty()) {
            val viewModel = obtainViewModel()
            NctLog.logNemo(
                "ExamNemoFragment#publishWork",
                "qiNiuTicket is null or empty",
                requestId = mapOf(
                    "questionId" to nemoQuestion?.questionId.toString(),
                    "workUrl" to nemoQuestion?.teacQuestOptRes?.questionOptInitUrl.toString(),
                    "examinationId" to viewModel?.getExamInfo()?.examinationId.toString(),
                    "paperId" to viewModel?.paperId.toString(),
                )
            )
            refreshQiNiuTicket()
        }
        uploadWork(qiNiuTicket, object : UploadCallback {
            // The "version too low" toast is shown only for user-started submits (showLoading).
            override fun onUploadStart(target: String?) {
                savingState.value = false
                if (showLoading) {
                    ToastHelper.showToastText("工具版本过低，请升级")
                }
                dismissSaveLoading()
            }

            // An upload without a uuid is treated as a failure and goes through onError, so it
            // gets the same logging and toast.
            override fun onUploadSuccess(fileName: String?, fileHash: String?, uuid: String?) {
                Log.e(TAG, "onSuccess: $fileName  | $fileHash  | $uuid")
                if (uuid.isNullOrEmpty()) {
                    onError(fileName)
                    return
                }
                // postValue is used here, so the flag clears on the main thread even if this
                // callback arrives on another thread.
                savingState.postValue(false)
                dismissSaveLoading()
                if (showLoading) {
                    ToastHelper.showToastText("提交成功")
                }
                if (loadOverCallback == null || isExiting) {
                    pendingCallback?.invoke(uuid, true)
                } else {
                    loadOverCallback.invoke(uuid, true)
                }
            }


            override fun onUploadFinish() {
                savingState.value = false
                val viewModel = obtainViewModel()
                NctLog.logNemo(
                    "ExamNemoFragment#onIlleagal",
                    requestId = mapOf(
                        "questionId" to nemoQuestion?.questionId.toString(),
                        "workUrl" to nemoQuestion?.teacQuestOptRes?.questionOptInitUrl.toString(),
                        "examinationId" to viewModel?.getExamInfo()?.examinationId.toString(),
                        "paperId" to viewModel?.paperId.toString(),
                    )
                )
                // The toast also appears when isExiting is set, so a user whose quit joined a
                // silent auto-save still sees that it failed.
                if (showLoading || isExiting) {
                    ToastHelper.showToastText("提交失败请重试")
                }
                dismissSaveLoading()
            }

            override fun onError(error: String?) {
                savingState.value = false
                val viewModel = obtainViewModel()
                NctLog.logNemo(
                    "ExamNemoFragment#onError",
                    requestId = mapOf(
                        "p0" to error.toString(),
                        "questionId" to nemoQuestion?.questionId.toString(),
                        "workUrl" to nemoQuestion?.teacQuestOptRes?.questionOptInitUrl.toString(),
                        "examinationId" to viewModel?.getExamInfo()?.examinationId.toString(),
                        "paperId" to viewModel?.paperId.toString(),
                    )
                )
                // controller.onSubmitFailed is called only for user-visible submits, matching the
                // toast condition.
                if (showLoading || isExiting) {
                    ToastHelper.showToastText("提交失败请重试")
                    controller.onSubmitFailed()
                }
                dismissSaveLoading()
            }

        })
    }

    /**
     * Prefers the question's initial work URL and falls back to the user's saved answer. If the
     * initial URL is missing, nemoQuestion and its userAnswer must be non-null or the !! throws.
     */
    fun loadNemoWork() {
        context?.let { context ->
            val workUrl = nemoQuestion?.teacQuestOptRes?.questionOptInitUrl
                ?: nemoQuestion!!.userAnswer!!
            NemoWorksManager.fetchWorkEvent(
                context,
                workUrl,
                nemoQuestion?.questionId ?: 0,
                true,
                readOnly,
            ) { success: Boolean, event: WorksEvent? ->
                if (success && event != null) {
                    // A successful load is bound and cached under questionId (0 when null). On
                    // failure, the event already held by the fragment is rebound instead.
                    bindWorksEvent(event)
                    NemoWorksManager.putEvent(nemoQuestion?.questionId ?: 0, event)
                } else {
                    getWorksEvent()?.let { bindWorksEvent(it) }
                }
            }
        }
    }

    override fun onMetaLoaded(vo: MetaVO) {
    }

    override fun onPluginEvent(bean: PluginJsBridgeBaseBean) {
    }

    override fun onPluginCall(
        bean: PluginJsBridgeBaseBean,
        callback: PluginCallback,
    ) {
    }

    override fun onBackClick() {
    }

    override fun onShareClick() {
    }

    override fun onPublishClick() {
    }

    /**
     * The works event is set before super.onViewCreated so it is already in place when the base
     * setup runs. Afterwards the root is forced to fill its parent, and the controller's top menu
     * is added over it at full size.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setWorksEvent(requireArguments().getSerializable("worksEvent") as WorksEvent)
        super.onViewCreated(view, savedInstanceState)
        getRootLayout()?.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        controller.topMenu.apply {
            id = R.id.leftPopMenu
            getRootLayout()?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        Log.e(TAG, "onViewCreated: ${getRootLayout()?.layoutParams?.width}")
    }

    override fun initMBcm() {
        super.initMBcm()
        Log.e(TAG, "initMBcm: ")
        // Sets the works event again before initBcm, since this path can run without onViewCreated
        // having set it.
        setWorksEvent(requireArguments().getSerializable("worksEvent") as WorksEvent)
        initBcm()
    }

    override fun onMCreate() {
        Log.d(TAG, "onMCreate: ")
    }

    override fun initTopBar() {

    }

    override fun onMDestroy() {
        Log.d(TAG, "onMDestroy: ")
    }

    override fun onMPause() {
        Log.d(TAG, "onMPause: ")
    }

    override fun onMResume() {
        Log.d(TAG, "onMResume: ")
    }

    override fun onMStop() {
        Log.d(TAG, "onMStop: ")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the decor view's height when a context exists and falls back to
     * ScreenUtils.getScreenHeight() otherwise.
     */
    override fun getLandScreenHeight(): Int {
        Log.e(TAG, "getLandScreenHeight: ${getRootLayout()?.layoutParams?.width}")
        val screenHeight = context?.let { WindowUtils.getWindow(it).decorView.height }
        return screenHeight ?: ScreenUtils.getScreenHeight()
    }

    override fun createLeftTopView(width: Int, height: Int): View? {
        // Gives an existing child of the root the same height as the bar built below. Returns null
        // when the fragment has no context.
        getRootLayout()?.findViewById<View>(R.id.nemo_left_top_holder)?.layoutParams?.height = getDimenPixelOffset(R.dimen.nemo_left_top_bar_height)
        return context?.let {
            NemoLeftTopBar(it).apply {
                id = R.id.nemo_left_top_bar
                layoutParams = ViewGroup.LayoutParams(width, getDimenPixelOffset(R.dimen.nemo_left_top_bar_height))
                // Tapping the bar toggles the same top menu that onViewCreated attached, with
                // debounce to ignore rapid repeat taps.
                setDebouncedClickListener {
                    controller.topMenu.toggle()
                }
            }
        }
    }

    override fun isShowGuide(): Boolean {
        return false
    }

    override fun isExamMode(): Boolean {
        return true
    }

    override fun onWorkLoaded() {
        super.onWorkLoaded()
        selectModeOne()
        nemoQuestion?.let {
            // Records a cover path for the question by swapping ".bcm" for ".cover" in srcPath.
            // For example, "w/q1.bcm" becomes "w/q1.cover", stored under questionId, or 0 when the
            // id is null.
            obtainViewModel()?.questionAnswers?.put(
                it.questionId ?: 0,
                getWorksEvent()?.srcPath?.replace(".bcm", ".cover") ?: "",
            )
        }
        getEngine()?.disableCloudVarBlocks()
        // Restarts the 60-second save timer from the moment the work finishes loading, replacing
        // any earlier schedule.
        MainHandler.removeCallbacks(ticketRefreshTask)
        MainHandler.postDelayed(refreshIntervalMs, ticketRefreshTask)

        // The subscription is tied to this fragment's lifecycle, so bus events posted on
        // CHANNEL_SAVE_NEMO_ANSWER trigger saveAnswer only while it is alive.
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER", Int::class.javaObjectType).observe(
            this, this::onSaveAnswerEvent
        )
    }

    /**
     * The posted Int is ignored; any event on the channel simply requests a save.
     */
    private fun onSaveAnswerEvent(value: Int?) {
        saveAnswer()
    }

    override fun onLoadBcmError(e: Exception?) {
        if (!isAdded) {
            return
        }
        // "重试" rebinds the current works event to retry loading, while "关闭" only closes the
        // dialog. Either way the failure is logged below.
        TwoButtonTipsPop.show(
            context = context,
            rightCallback = {
                it.dismiss()
                getWorksEvent()?.let { event -> bindWorksEvent(event) }
            },
            leftCallback = { it.dismiss() },
            contentText = getString(R.string.nemo_load_work_failed),
            ivRightSourceId = R.drawable.bg_btn_confirm,
            rightText = "重试",
            leftText = "关闭",
            voiceUrl = "https://media.example/16.mp3",
        )
        val viewModel = obtainViewModel()
        NctLog.logNemo(
            "ExamNemoFragment#onLoadBcmError",
            requestId = mapOf(
                "workEvent" to getWorksEvent().toString(),
                "p0" to e?.stackTraceToString().toString(),
                "questionId" to nemoQuestion?.questionId.toString(),
                "workUrl" to nemoQuestion?.teacQuestOptRes?.questionOptInitUrl.toString(),
                "examinationId" to viewModel?.getExamInfo()?.examinationId.toString(),
                "paperId" to viewModel?.paperId.toString(),
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Clears the saving flag on every resume so that a round whose callbacks never arrived
        // cannot block later saves indefinitely.
        savingState.value = false
    }

    override fun isAutoSaveEnabled(): Boolean {
        // Returns false, so periodic saving comes only from ticketRefreshTask and the bus event,
        // not from the base fragment.
        return false
    }

    override fun getCreatorInfo(): ItemInfo {
        val userInfo = AccountSession.userInfo
        // Without a logged-in user, this opens the login screen and returns an ItemInfo of empty
        // strings. With a user, the login data must be non-null for the !! access to succeed.
        if (userInfo == null) {
            Router.openLogin(context)
            return ItemInfo("", "", "", "")
        } else {
            return userInfo.run {
                ItemInfo(
                    userName,
                    userId.toString(),
                    AccountSession.loginData!!.access_token,
                    userPhoto
                )
            }
        }
    }

    override fun getCreationMode(): CreationMode {
        return CreationMode(1)
    }

    override fun showLoadingView() {
        // Reuses an existing loading view by showing it and restarting its animation. The first
        // call only creates the view and adds it to the root, filling the parent.
        loadingView?.let {
            it.show()
            it.startAnimation()
        } ?: run {
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            loadingView = context?.let {
                NemoLoadingView(it)
            }
            loadingView?.id = R.id.nemoLoadingView
            loadingView?.layoutParams = layoutParams
            getRootLayout()?.addView(loadingView)
        }
    }

    override fun showGuide() {
    }

    override fun hideLoadingView() {
        super.hideLoadingView()
        loadingView?.hide()
    }

    /**
     * 手动点击退出，立刻提交并退出
     */
    fun saveAndQuit(showLoading: Boolean = true) {
        if (savingState.value == true) {
            disableCloudVar()
            isExiting = true
            Log.e(TAG, "saveAndQuit: 手动保存被终止")
            return
        }
        // postValue applies asynchronously, and the observer it triggers clears isExiting, which
        // starts this submit with a fresh exit state.
        savingState.postValue(true)
        try {
            uploadSave(true, object : StringCallback {
                // Broadcasts the saved uuid for this question first. It then uploads with a null
                // callback, so the upload result always goes to pendingCallback.
                override fun onSuccess(uuid: String) {
                    val event = SaveNemoEvent(nemoQuestion?.questionId, uuid)
                    LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER_RESULT_UUID", SaveNemoEvent::class.java)
                        .post(event)
                    publishWork(showLoading = showLoading, loadOverCallback = null)
                }

                override fun onError(value: String) {
                    savingState.postValue(false)
                    dismissSaveLoading()
                }
            })
        } catch (e: Throwable) {
            // Covers only exceptions thrown synchronously by uploadSave. The toast appears only
            // when showLoading is set.
            savingState.postValue(false)
            if (showLoading) {
                ToastHelper.showToastText("提交失败请重试")
            }
            val viewModel = obtainViewModel()
            val workUrl = (viewModel?.getCurrentQuestion() as? KidsQuestion)?.teacQuestOptRes?.questionOptInitUrl
            NctLog.logNemo(
                "ExamNemoFragment#saveAndQuit",
                requestId = mapOf(
                    "exception" to e.stackTraceToString(),
                    "questionId" to viewModel?.getCurrentQuestion()?.questionId.toString(),
                    "workUrl" to workUrl.toString(),
                    "examinationId" to viewModel?.getExamInfo()?.examinationId.toString(),
                    "paperId" to viewModel?.paperId.toString(),
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ticket is requested at creation so that it is usually ready before the first upload.
        refreshQiNiuTicket()
        // 新一轮保存开始后清除退出标记
        savingState.observe(this) {
            if (it) {
                isExiting = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.release()
        isDestroyed = true
        // Stops the save timer so saveAnswer never runs on a destroyed fragment, then stops the
        // loading animation.
        MainHandler.removeCallbacks(ticketRefreshTask)
        loadingView?.stopAnimation()
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onAddExtraView(container: FrameLayout, height: Int) {
    }

    private val workType = "work"


}
