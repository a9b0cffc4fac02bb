/*
 * Runs a timed exam or a practice paper on screen. initData reads the intent, wires the answer
 * card and calls loadPaper, whose responses lead to initPaper: it splits the questions into the
 * view model's two sections, restores earlier answers, opens the current question and starts the
 * timers. Moving between questions, handing in a section or the paper, and time running out all
 * pass through saveCurrentAnswer first, so the answer on screen is saved before the next step. The
 * view model holds the shared state (questions, currentIndex, exam info, recording flag). When
 * monitoring is required a call token is requested; once the channel is joined the recording
 * starts and camera frames feed a face check once a minute.
 */
package cn.melberix.nctcontest.module.exam

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.WindowManager
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.bus.SaveNemoEvent
import cn.melberix.nctcontest.databinding.ActivityExamBinding
import cn.melberix.nctcontest.kids.KidsFragment
import cn.melberix.nctcontest.module.exam.view.CountDownOneButtonPop
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.exam.viewmodel.ExamViewModel
import cn.melberix.nctcontest.module.examdetail.model.DrawerLayoutEV
import cn.melberix.nctcontest.module.examdetail.model.QuestionEV
import cn.melberix.nctcontest.module.examdetail.ui.QuestionFragment
import cn.melberix.nctcontest.module.examdetail.views.FeedbackPop
import cn.melberix.nctcontest.module.examdetail.views.QuestionCardLayout
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionRequest
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionV2Request
import cn.melberix.nctcontest.net.bean.request.SaveCheatingRecordRequest
import cn.melberix.nctcontest.net.bean.request.StopAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.request.StudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.request.SubmitPaperRequest
import cn.melberix.nctcontest.net.bean.request.SubmitTestPaperRequest
import cn.melberix.nctcontest.net.bean.request.TestPaperAnswerDetail
import cn.melberix.nctcontest.net.bean.response.AgoraToken
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionData
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.bean.response.StartAgoraRecordData
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData
import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponseData
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.net.constant.ExaminationCheatingType
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.views.LoadView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.IVideoFrameObserver
import io.agora.rtc.RtcEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 答题页：加载试卷与进度，逐题作答并保存答案，答题卡、倒计时、切屏与人脸监考、声网录制，交卷后进入结果页
 */
class ExamActivity : DataBindingActivity<ActivityExamBinding, ExamViewModel>(), IVideoFrameObserver {

    /** 保存或交卷的结果 */
    interface SubmitCallback {
        fun onSuccess()
        fun onFail(code: String)
    }

    @JvmField
    val TAG = "ExamActivity"

    var agoraToken: AgoraToken? = null

    /** Counts down the first section of a segment exam; cancelled once that section is submitted. */
    var firstCountDownTimer: CountDownTimer? = null
    /**
     * Counts down the whole exam from the server's remaining time; when it finishes, the paper is
     * handed in automatically.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Overlay shown while an answer is saved or a paper is submitted; its reload action only hides
     * it again.
     */
    val saveLoading: LoadView
        get() = mBinding.saveLoading

    /**
     * Read from the intent; it picks the exit message and is passed on to the block-coding work
     * loader.
     */
    private var isMockExam = false
    /**
     * Non-null marks a practice paper: no per-question saves, no timers, and the paper is handed
     * in through submitTestPaper.
     */
    private var packageId: Int? = null
    /**
     * Set only by a practice submission's response, then handed to the result page.
     */
    private var studentRecordId: Int? = null
    /**
     * Uptime when the activity was created; both the practice answer time and the time passed to
     * the result page are measured from here.
     */
    private val enterTime = SystemClock.uptimeMillis()
    private var questionFragment: QuestionFragment? = null
    /** What the question area shows: the question pages, a block-coding editor or a kids question. */
    private var currentFragment: Fragment? = null
    /**
     * Becomes true only in initPaper, so leaving the screen while the paper is still loading is
     * not reported as a screen switch.
     */
    private var paperLoaded = false
    private var rtcEngine: RtcEngine? = null
    private var agoraRecord: StartAgoraRecordData? = null
    /**
     * Starting at 0 lets the first frame through as soon as the check is on, because uptime counts
     * from boot and is normally well past a minute.
     */
    private var lastFaceCheckTime = 0L

    override fun initDataBindConfig() = PageParams(R.layout.activity_exam)

    /**
     * Falls back to 0 when the exam info or its id is missing.
     */
    private val examinationId: Int
        get() = mViewModel.examInfo?.examinationId?.toInt() ?: 0

    override fun initObser() {
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV::class.java)
            .observe(this) { selectQuestionWithSave(it.index, true) }
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_DRAWER_LAYOUT", DrawerLayoutEV::class.java).observe(this) {
            if (it.show) {
                // The card is refreshed before it opens, so it shows the answers as they stand
                // now.
                mBinding.questionCard.notifySections()
                mBinding.drawerLayout.openDrawer(mBinding.questionCard)
            } else {
                mBinding.drawerLayout.closeDrawer(mBinding.questionCard)
            }
        }
        // A hand-in request from elsewhere passes the same time check and confirmation as the
        // card's button.
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_RESULT", Any::class.java).observe(this) { confirmSubmit() }
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_MANUAL_SUBMIT_FIRST_SECTION_RESULT", Any::class.java)
            .observe(this) { confirmSubmitFirstSection() }
        // Saves the current answer with no follow-up step.
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java).observe(this) {
            saveCurrentAnswer { }
        }
        // The robot question's status number goes straight to the navigation buttons.
        LiveEventBus.get("ROBOTQUESTION_STATUS_CHANGE", Int::class.javaObjectType)
            .observe(this) { questionFragment?.updateNavButtons(it) }
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER_RESULT_UUID", SaveNemoEvent::class.java)
            .observe(this) { mViewModel.handleSaveNemoEvent(it) }
        // A robot question takes the camera while it records, so the call's camera is let go meanwhile:
        // the robot view posts false as it takes the camera and true as it lets it go.
        mViewModel.cheatingAlert.observe(this) { rtcEngine?.enableLocalVideo(it) }
        mViewModel.nemoQuestionLiveData.observe(this) { openNemoQuestion(it) }
    }

    override fun initData() {
        // The screen stays on for the whole exam.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isMockExam = intent.getBooleanExtra(IS_MOCK_EXAM, false)
        // Only the practice launch puts PACKAGE_ID, and it puts 0 when given null, so a practice
        // launch always takes the practice path.
        packageId = if (intent.hasExtra(PACKAGE_ID)) intent.getIntExtra(PACKAGE_ID, 0) else null
        // The exam launch puts no PAPER_ID, so its paper id is 0 until initPaper sets it from the
        // loaded paper.
        mViewModel.init(intent.getIntExtra(PAPER_ID, 0).toLong(), intent.getParcelableExtra(KEY_CONTEST))
        // Locked closed so a swipe never opens the answer card; it opens only through the drawer
        // event.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Reload retries the whole load from the start.
        mBinding.loadView.setReloadListener { loadPaper() }
        saveLoading.setReloadListener { saveLoading.hide() }
        mBinding.questionCard.apply {
            itemClickListener = object : QuestionCardLayout.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    mBinding.drawerLayout.closeDrawer(mBinding.questionCard)
                    selectQuestionWithSave(position, true)
                }
            }
            closeButtonClickListener = object : QuestionCardLayout.OnCloseListener {
                override fun onClick() = mBinding.drawerLayout.closeDrawer(mBinding.questionCard)
            }
            answerButtonClickListener = object : QuestionCardLayout.OnCloseListener {
                override fun onClick() = confirmSubmit()
            }
            feedbackButtonClickListener = object : QuestionCardLayout.OnCloseListener {
                override fun onClick() {
                    FeedbackPop(this@ExamActivity).withCloseIcon(true).showPop()
                }
            }
            quiteClickListener = object : QuestionCardLayout.OnCloseListener {
                override fun onClick() = showExitPop()
            }
        }
        loadPaper()
    }

    /** Practice papers come by package and paper; exams by their id, with the student's progress. */
    private fun loadPaper() {
        mBinding.loadView.showLoading()
        // Shared by every request below: shows the error state with its reload action and a toast
        // for the code.
        val onError: (String) -> Unit = { code ->
            mBinding.loadView.showError()
            ErrorMessages.showErrorToast(code)
        }
        val practicePackageId = packageId
        if (practicePackageId != null) {
            // Practice papers load no progress, so initPaper gets null: nothing is restored and
            // progress is 0.
            mViewModel.findSimulationPaperQuestion(
                FindStudPaperQuestionV2Request(practicePackageId, mViewModel.paperId.toInt()),
                { initPaper(it, null) }, onError
            )
            return
        }
        mViewModel.getStudInExamInfo(examinationId, {
            // The moment the student's exam info arrived is kept in the view model before the
            // paper is requested.
            mViewModel.startUptimeMillis = SystemClock.uptimeMillis()
            // The paper is fetched first and its progress second, so QuestionProgressCallback
            // receives both.
            mViewModel.findStudPaperQuestion(FindStudPaperQuestionRequest(examinationId), { paper ->
                mViewModel.getStudQuestionProgress(examinationId, QuestionProgressCallback(this, paper), onError)
            }, onError)
            // The token request runs alongside the paper request and does not wait for it.
            if (mViewModel.isMonitorRequired()) requestAgoraToken()
        }, onError)
    }

    private fun requestAgoraToken() {
        mViewModel.tokenAuth(examinationId, AgoraTokenCallback(this)) {
            // The post-increment compares the old count: with maxAgoraRetry at 3, retries follow
            // failures at counts 0, 1 and 2, so there are at most four requests. The count is not
            // reset in this class.
            if (mViewModel.agoraRetryCount++ < mViewModel.maxAgoraRetry) requestAgoraToken()
        }
    }

    /**
     * Orders the paper as the answer card shows it: choice and drag questions, fill-ins, then the
     * creative questions, which make the second section of a segment exam.
     */
    fun initPaper(data: FindStudPaperQuestionData, progress: StudQuestionProgressResponseData?) {
        val choices = mutableListOf<Question>()
        // Drag questions come before single-choice ones.
        data.dragQuestionData?.list?.let { choices.addAll(it) }
        data.singleQuestionData?.list?.let { choices.addAll(it) }
        val fills: List<Question> = data.fillQuestionData?.list.orEmpty()
        val creative = mutableListOf<Question>()
        data.robotQuestionOptData?.list?.let { creative.addAll(it) }
        data.nemoQuestionOptData?.list?.let { creative.addAll(it) }
        data.kidsQuestionOptData?.list?.let { creative.addAll(it) }
        mViewModel.apply {
            paperId = data.paperId.toLong()
            segmentOneQuestions.clear()
            // Section one holds the choices and fill-ins; section two holds the creative
            // questions.
            segmentOneQuestions.addAll(choices + fills)
            segmentTwoQuestions.clear()
            segmentTwoQuestions.addAll(creative)
            questions.clear()
            // One flat list, indexed as the answer card counts; section two starts at index
            // questionCount.
            questions.addAll(segmentOneQuestions + segmentTwoQuestions)
            // Only section one's size. With 10 choices, 5 fill-ins and 2 creative questions,
            // questions has 17 entries, questionCount is 15, and index 15 is the first creative
            // question.
            questionCount = segmentOneQuestions.size
            this.progress = progress?.questionRatio ?: 0
        }
        val finished = progress?.finishedQuestionIdList.orEmpty()
        // Each finished question fetches its answer with a separate request.
        mViewModel.questions.filter { it.questionId in finished }.forEach { restoreAnswer(it) }
        mBinding.questionCard.bindQuestions(choices, fills, creative, mViewModel.examInfo, true)
        mBinding.loadView.hide()
        paperLoaded = true
        // When section one is already handed in, the page opens at the first creative question:
        // index 15 in the example above.
        if (mViewModel.isSegmentExam() && mViewModel.isSegmentOneSubmitted()) {
            mViewModel.currentIndex = mViewModel.questionCount
        }
        // examInfo must be present here; the !! throws when it is null.
        questionFragment = QuestionFragment.newInstance(mViewModel.examInfo!!)
        // Opens without saving and without checking the section rules.
        selectQuestion(mViewModel.currentIndex)
        // The timers start only once the paper is on screen.
        startTimers()
    }

    /** A question answered in an earlier visit gets its saved answer back. */
    private fun restoreAnswer(question: Question) {
        // Marked complete before its answer arrives, so the card shows it as done even if the
        // fetch fails.
        question.isComplete = true
        mViewModel.getStudQuestionAnswer(
            StudQuestionAnswerRequest(examinationId, mViewModel.paperId.toInt(), question.questionId), { saved ->
                if (saved == null) return@getStudQuestionAnswer
                // The first non-null of the choice, fill and creative-work answers.
                val answer = saved.questionChoiceList ?: saved.questionFillList ?: saved.questionCreativeWork
                question.userAnswer = answer
                // A drag answer such as "2,0,1" becomes the list ["2","0","1"].
                if (question is DragQuestion && answer != null) question.userAnswerJson = answer.split(",").toMutableList()
                // Reference check: the page is redrawn only if this question is still on screen;
                // for other questions only the data changes.
                if (mViewModel.getCurrentQuestion() === question) selectQuestion(mViewModel.currentIndex)
            }, null
        )
    }

    private fun startTimers() {
        // Practice papers run no timers.
        if (packageId != null) return
        mViewModel.getStudExamRemainingTime(examinationId, { remaining ->
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(remaining, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    questionFragment?.updateCountdown(millisUntilFinished)
                }

                override fun onFinish() {
                    questionFragment?.updateCountdown(0)
                    autoSubmit()
                }
            }.start()
        }, null)
        val info = mViewModel.studInExamInfo ?: return
        // Runs only when section one has its own time limit and has not been handed in yet.
        if (mViewModel.isSegmentExam() && info.segmentOneLimitIs && !info.studentSegmentOneSubmitIs) {
            firstCountDownTimer = object : CountDownTimer(info.studSegmentOneInTimeRemaining, 1000) {
                // Nothing is shown per tick; only the finish matters.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    saveLoading.showLoading()
                    // On time-out, the answer on screen is saved before section one is handed in.
                    saveCurrentAnswer {
                        mViewModel.submitSegmentOnePaper(SubmitPaperRequest(examinationId), SaveSuccessAction(this@ExamActivity), SaveFailureHandler(this@ExamActivity))
                    }
                }
            }.start()
        }
    }

    /**
     * Saves the answer of the question on screen, then runs [next]; a failed save shows the error state,
     * and runs [next] all the same when [nextOnFail] is set (time is up).
     * A practice paper saves nothing here: its answers travel in submitTestPaper's detail list.
     */
    private fun saveCurrentAnswer(nextOnFail: Boolean = false, next: () -> Unit) {
        // Captured before the save, so the callback marks the question that was saved, not
        // whatever is current later.
        val question = mViewModel.getCurrentQuestion()
        val callback = object : SubmitCallback {
            override fun onSuccess() {
                // Completion follows isAnswered, so saving a cleared answer unmarks the question.
                question?.isComplete = question?.isAnswered
                mBinding.questionCard.notifySections()
                next()
            }

            override fun onFail(code: String) {
                SaveLoadingDismissCallback(this@ExamActivity).invoke(code)
                ErrorMessages.showErrorToast(code)
                // Without nextOnFail the chain stops here and the next step never runs.
                if (nextOnFail) next()
            }
        }
        // A practice paper reports success at once, in the same call.
        if (packageId != null) callback.onSuccess() else mViewModel.submitCurrentQuestion(callback)
    }

    /** Saves the current answer first when [save] is set, then opens question [index] if the section rules allow. */
    fun selectQuestionWithSave(index: Int, save: Boolean) {
        // An index out of range is ignored without a message.
        if (index < 0 || index >= mViewModel.questions.size) return
        // The section rules live in canOpenQuestion; the toast picks its text by whether section
        // one is already handed in.
        if (!mViewModel.canOpenQuestion(index)) {
            ToastHelper.showToastText(
                if (mViewModel.isSegmentOneSubmitted()) "第一部分已提交，不能再修改" else "请先提交第一部分"
            )
            return
        }
        if (!save) {
            selectQuestion(index)
            return
        }
        // The overlay stays up until the save finishes; if the save fails, the question does not
        // change.
        saveLoading.showLoading()
        saveCurrentAnswer {
            saveLoading.hide()
            selectQuestion(index)
        }
    }

    fun selectQuestion(index: Int) {
        // The index is set first so getCurrentQuestion returns the new question.
        mViewModel.currentIndex = index
        mBinding.questionCard.currentQuestionIndex = index
        mBinding.questionCard.notifySections()
        val question = mViewModel.getCurrentQuestion()
        if (question is KidsQuestion) {
            // The kids question's video and its work (the saved answer, else the starting work) open in their own page.
            val work = if (question.userAnswer.isNullOrEmpty()) question.teacQuestOptRes?.questionOptInitUrl else question.userAnswer
            showFragment(KidsFragment.newInstance(ExamWaitingActivity.buildDefaultMedia(question.demoVideo), work))
            return
        }
        // Null before initPaper has run.
        val pages = questionFragment ?: return
        // The fragment is replaced only when another one is shown, so the pages are not added
        // again.
        if (currentFragment !== pages) showFragment(pages)
        // Right after a replace, the transaction has not run yet, so the pages are not added and
        // showQuestion is skipped here.
        pages.takeIf { it.isAdded }?.showQuestion(index)
    }

    /** The editor's pickers (materials, extensions) start from this activity; their results go on to the fragment shown. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showFragment(fragment: Fragment) {
        currentFragment = fragment
        // Allowing state loss lets the switch go through even after the activity's state has been
        // saved, instead of throwing.
        supportFragmentManager.beginTransaction().replace(R.id.ctlFragment, fragment).commitAllowingStateLoss()
    }

    /**
     * The block-coding editor opens over the question pages with the saved answer, else the starting work;
     * its saves come back through [NemoAnswerCallback], which shows the question pages again.
     */
    private fun openNemoQuestion(question: NemoQuestion) {
        // Without a starting work the editor does not open at all.
        val startWork = question.teacQuestOptRes?.questionOptInitUrl ?: return
        val workUrl = if (question.userAnswer.isNullOrEmpty()) startWork else question.userAnswer.orEmpty()
        // A missing question id is sent as 0.
        NemoWorksManager.fetchWorkEvent(this, workUrl, question.questionId ?: 0, true, isMockExam) { success, event ->
            if (success && event != null && !isFinishing) {
                val fragment = ExamNemoFragment.newInstance(event)
                fragment.setOnSaveListener(NemoAnswerCallback(this, question, fragment))
                fragment.setNemoQuestion(question)
                showFragment(fragment)
            }
        }
    }

    private fun confirmSubmit() {
        // Handing in is blocked until examinationSubmitLimit minutes have passed, according to the
        // view model.
        if (!mViewModel.isSubmitTimeUp()) {
            ToastHelper.showToastText("开考${mViewModel.studInExamInfo?.examinationSubmitLimit}分钟后才能交卷")
            return
        }
        // Counts unanswered questions across both sections.
        val unanswered = mViewModel.questions.count { !it.isAnswered }
        TwoButtonTipsPop.show(
            this, { pop ->
                pop.dismiss()
                submitPaper()
            }, null,
            if (unanswered > 0) "还有${unanswered}题未作答，确定交卷吗？" else "确定交卷吗？",
            rightText = "交卷", leftText = "继续答题"
        )
    }

    private fun confirmSubmitFirstSection() {
        // The same gate for section one, using segmentOneLimit minutes.
        if (!mViewModel.isSegmentOneTimeUp()) {
            ToastHelper.showToastText("开考${mViewModel.studInExamInfo?.segmentOneLimit}分钟后才能提交第一部分")
            return
        }
        TwoButtonTipsPop.show(this, { pop ->
            pop.dismiss()
            saveLoading.showLoading()
            saveCurrentAnswer {
                mViewModel.submitSegmentOnePaper(SubmitPaperRequest(examinationId), SaveSuccessAction(this), SaveFailureHandler(this))
            }
        }, null, "提交后第一部分不能再修改，确定提交吗？", rightText = "提交", leftText = "继续答题")
    }

    private fun submitPaper() {
        saveLoading.showLoading()
        saveCurrentAnswer {
            val practicePackageId = packageId
            if (practicePackageId == null) {
                mViewModel.submitPaper(SubmitPaperRequest(examinationId), FinishExamAction(this), SubmitFailureHandler(this))
            } else {
                // One detail per question across both sections. The answer goes into fillList for
                // fill-ins, choiceList for single and drag questions, and creative work for
                // everything else.
                val details = mViewModel.questions.map { question ->
                    TestPaperAnswerDetail(questionId = question.questionId ?: 0, questionType = question.questionType ?: 0).apply {
                        when (question) {
                            is FillQuestion -> questionFillList = question.getRealAnswer()
                            is SingleQuestion, is DragQuestion -> questionChoiceList = question.getRealAnswer()
                            else -> questionCreativeWork = question.getRealAnswer()
                        }
                    }
                }
                // Whole seconds since the activity was created; 125,400 ms becomes 125.
                val answerTime = ((SystemClock.uptimeMillis() - enterTime) / 1000).toInt()
                mViewModel.submitTestPaper(
                    SubmitTestPaperRequest(answerTime, practicePackageId, mViewModel.paperId.toInt(), details), { recordId ->
                        studentRecordId = recordId
                        FinishExamAction(this).invoke()
                    }, SubmitFailureHandler(this)
                )
            }
        }
    }

    /** Time is up: the paper is handed in as it stands and the student is told before leaving. */
    private fun autoSubmit() {
        // With nextOnFail set, the paper is handed in even when the last save failed.
        saveCurrentAnswer(nextOnFail = true) {
            mViewModel.submitPaper(SubmitPaperRequest(examinationId), {
                // A one-button popup counts down five seconds before its exit action.
                CountDownOneButtonPop.show(this, ExitPopConfirmAction(this), countDownMillis = 5000)
            }, SubmitFailureHandler(this))
        }
    }

    private fun showExitPop() {
        TwoButtonTipsPop.show(this, { pop ->
            pop.dismiss()
            // Recording is stopped only if its start was confirmed. Its result is ignored, and the
            // activity finishes without waiting for it.
            if (mViewModel.isRecording) stopAgoraRecord(StopRecordAction, EmptyStringAction)
            finish()
        }, null, getString(if (isMockExam) R.string.exam_exit_tips_mock else R.string.exam_exit_tips),
            rightText = "退出", leftText = "继续答题")
    }

    override fun onBackPressed() {
        showExitPop()
    }

    fun finishExam() {
        // Passes the time spent in milliseconds and whether this was a practice paper.
        ExamCompleteActivity.start(
            this, mViewModel.examInfo, SystemClock.uptimeMillis() - enterTime, packageId != null,
            mViewModel.paperId, studentRecordId
        )
        finish()
    }

    fun playSound(rawId: Int) {
        AudioPlayerManager.getInstance().playAssetFile(resources.openRawResourceFd(rawId))
    }

    /** Leaving the exam screen counts as a screen switch. */
    override fun onStop() {
        super.onStop()
        // finish() also leads to onStop, so isFinishing keeps a normal exit from being reported; a
        // screen switch counts only after the paper has loaded and while switch checking is on.
        if (paperLoaded && !isFinishing && mViewModel.isScreenToggleEnabled()) {
            mViewModel.saveCheatingRecord(
                SaveCheatingRecordRequest(null, ExaminationCheatingType.SCREENTOGGLE.valueId, examinationId), { data ->
                    lifecycleScope.launch(Dispatchers.Main) { ScreenToggleCheatCoroutine(data, this@ExamActivity).run() }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are cancelled so neither fires after the activity is gone.
        countDownTimer?.cancel()
        firstCountDownTimer?.cancel()
        rtcEngine?.leaveChannel()
        // Destroys the engine that initAgora created.
        RtcEngine.destroy()
    }

    fun initAgora(appId: String?) {
        rtcEngine = RtcEngine.create(this, appId, object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                // The engine calls back on its own thread; the recording request is moved to the
                // UI thread.
                runOnUiThread { startAgoraRecord() }
            }
        })
        rtcEngine?.enableVideo()
        // This activity receives each captured frame through onCaptureVideoFrame.
        rtcEngine?.registerVideoFrameObserver(this)
    }

    fun joinAgoraChannel(token: String?, channel: String?, uid: Int) {
        // The empty string is passed as the call's optional info.
        rtcEngine?.joinChannel(token, channel, "", uid)
    }

    /** The server records the call once the student is in it; the recording is confirmed before it counts. */
    private fun startAgoraRecord() {
        // isRecording becomes true only once the server confirms, so an unconfirmed start is never
        // stopped.
        mViewModel.startAgoraRecord(examinationId, {
            agoraRecord = it
            mViewModel.isRecording = true
        }, null)
    }

    fun stopAgoraRecord(
        successCallback: ((StopAgoraRecordResponseData) -> Unit)?,
        failedAction: ((String) -> Unit)?
    ) {
        // Without a confirmed recording there is nothing to stop.
        val record = agoraRecord ?: return
        // The flag is cleared before the request, so a failed stop still counts as stopped.
        mViewModel.isRecording = false
        mViewModel.stopAgoraRecord(
            StopAgoraRecordRequest(record.channel ?: "", record.recordUid, record.resourceId ?: "", record.sid ?: "", examinationId),
            OptionalStopRecordCallback(successCallback), FailureCallback(failedAction)
        )
    }

    /** Every minute one camera frame goes to the face check while it is switched on. */
    override fun onCaptureVideoFrame(videoFrame: IVideoFrameObserver.VideoFrame): Boolean {
        // Called for each captured frame; a frame is sampled only when the AI check is on and at
        // least 60 s have passed since the last one.
        val now = SystemClock.uptimeMillis()
        if (mViewModel.isInvigilateAiEnabled() && now - lastFaceCheckTime >= FACE_CHECK_INTERVAL) {
            lastFaceCheckTime = now
            SaveVideoFrameCoroutine(this, videoFrame).invoke()
        }
        // The frame stays in the stream unchanged.
        return true
    }

    override fun onRenderVideoFrame(uid: Int, videoFrame: IVideoFrameObserver.VideoFrame) = true

    fun uploadVideo(file: File) {
        // Face comparison runs on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) { FaceCompareCoroutine(file, this@ExamActivity).run() }
    }

    /** I420 planes to NV21, then through JPEG to a bitmap. */
    fun yuvFrameToBitmap(frame: IVideoFrameObserver.VideoFrame): Bitmap {
        val width = frame.width
        val height = frame.height
        // NV21 is a full Y plane followed by interleaved V/U at quarter size; 640×480 gives
        // 307,200 + 153,600 = 460,800 bytes.
        val nv21 = ByteArray(width * height * 3 / 2)
        for (row in 0 until height) {
            // Copied row by row because a plane's stride can be wider than the image.
            frame.yBuffer.position(row * frame.yStride)
            frame.yBuffer.get(nv21, row * width, width)
        }
        // Chroma starts right after the Y plane, V before U, one pair for each 2×2 block of
        // pixels.
        var out = width * height
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[out++] = frame.vBuffer.get(row * frame.vStride + col)
                nv21[out++] = frame.uBuffer.get(row * frame.uStride + col)
            }
        }
        val jpeg = ByteArrayOutputStream()
        // JPEG quality 80; the bytes are then decoded back into a bitmap.
        YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 80, jpeg)
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())
    }

    companion object {
        const val KEY_CONTEST = "contest"
        const val IS_MOCK_EXAM = "exam_type"
        const val PACKAGE_ID = "package_id"
        const val PAPER_ID = "paper_id"
        /**
         * One minute between face-check frames.
         */
        private const val FACE_CHECK_INTERVAL = 60_000L

        /** An exam, from its entry screens; [isModifyOpen] is the mock-exam flag they pass on. */
        fun launch(context: Context, contest: ExamInfo?, isModifyOpen: Boolean) {
            // Puts no PACKAGE_ID or PAPER_ID, so the activity takes the exam path.
            val intent = Intent(context, ExamActivity::class.java)
            intent.putExtras(Bundle().apply { putParcelable(KEY_CONTEST, contest) })
            intent.putExtra(IS_MOCK_EXAM, isModifyOpen)
            context.startActivity(intent)
        }

        /** A practice paper of a package. */
        fun launch(context: Context, contest: ExamInfo?, official: Boolean, packageId: Int?, paperId: Int?) {
            val intent = Intent(context, ExamActivity::class.java)
            intent.putExtras(Bundle().apply { putParcelable(KEY_CONTEST, contest) })
            // The official flag is inverted into the mock-exam flag.
            intent.putExtra(IS_MOCK_EXAM, !official)
            // Always put, even for a null package, so hasExtra sees a practice paper.
            intent.putExtra(PACKAGE_ID, packageId ?: 0)
            intent.putExtra(PAPER_ID, paperId ?: 0)
            context.startActivity(intent)
        }
    }
}
