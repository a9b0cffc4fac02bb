/*
 * Shows one exam question at a time and builds a new question view for the entry that the shared
 * ExamViewModel holds at the requested index. initData reads the ExamInfo argument, wires the
 * header, and shows the view model's current index. loadQuestion pauses audio, refreshes the
 * bottom buttons, clears the container and picks a view by the question's class. Moving to the
 * previous or next question goes to the view model, while drawer and submit actions are posted on
 * named EventHolder channels. One AudioPlayerManager instance is shared by the question views; it
 * is paused on each load and on stop, and released on detach.
 */
package cn.melberix.nctcontest.module.examdetail.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.FragmentQuestionBinding
import cn.melberix.nctcontest.extensions.formatClock
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.setMargins
import cn.melberix.nctcontest.extensions.setVisibleOrGone
import cn.melberix.nctcontest.module.exam.viewmodel.ExamViewModel
import cn.melberix.nctcontest.module.examdetail.model.DrawerLayoutEV
import cn.melberix.nctcontest.module.examdetail.views.DragOptionView1
import cn.melberix.nctcontest.module.examdetail.views.DragOptionView2
import cn.melberix.nctcontest.module.examdetail.views.FillInBlankView
import cn.melberix.nctcontest.module.examdetail.views.NemoQuestionView
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebView
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.RobotQuestionView
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.constant.ExaminationType
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.core.event.EventHolder
import com.melberix.core.util.ScreenUtils
import com.melberix.net.base.BaseViewModel

class QuestionFragment : DataBindingFragment<FragmentQuestionBinding, BaseViewModel>() {

    /**
     * Filled from the "KEY_CONTEST" argument in initData. While it is still null, updateTitle
     * falls back to ExaminationType.OTHER.
     */
    private var examInfo: ExamInfo? = null
    /**
     * Created on first access. The same controller is passed to the drag, single-option, fill-in
     * and Nemo views, so pausing it here stops whichever of them is playing.
     */
    val audioController by lazy { AudioPlayerManager.getInstance() }

    companion object {
        /**
         * Stores the ExamInfo under "KEY_CONTEST". initData reads it back with the same key and
         * casts it as non-null, so the fragment needs this argument to be present.
         */
        fun newInstance(examInfo: ExamInfo): QuestionFragment {
            return QuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_CONTEST", examInfo)
                }
            }
        }
    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_question)
    }

    override fun lazyLoad() {
    }

    /**
     * Looked up again on every access. The !! makes any access throw if the lookup returns null.
     */
    private val examViewModel: ExamViewModel
        get() = getFragmentViewModel(ExamViewModel::class.java)!!

    /**
     * Ignores savedInstanceState and delegates to the no-argument initData.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initData()
    }

    /**
     * 更新底部按钮状态
     * 根据当前题目位置和分段考试状态动态调整按钮文案和尺寸
     */
    private fun updateBottomButtons() {
        binding?.apply {
            // 更新上一题按钮状态
            btPrevQuestion.isEnabled = !examViewModel.isFirstQuestion()

            // 设置上一题按钮点击事件
            btPrevQuestion.setDebouncedClickListener { examViewModel.goToPreviousQuestion() }

            // 更新下一题按钮状态和文案
            when {
                // The branches are tested in order, so a question that is both the last loaded one
                // and the last of a segment gets the submit-all button, not the first-section one.
                examViewModel.isAtLastLoadedQuestion() -> {
                    // 已在已加载题目的最后一题：显示"我要交卷"
                    buttonNextText.text = "我要交卷"
                    // The icon and label are hidden in both submit branches and shown again only
                    // in the else branch below.
                    buttonNextIcon.setVisibleOrGone(false)
                    buttonNextText.setVisibleOrGone(false)

                    // Each call replaces the earlier listener, so only the action for the latest
                    // state fires. Submission itself is left to whoever listens on this channel.
                    btNextQuestion.setDebouncedClickListener {
                        EventHolder.post("CHANNEL_EXAM_ACTIVITY_SUBMIT_RESULT", Any())
                    }

                    // 更新按钮尺寸和背景
                    btNextQuestion.layoutParams.width =
                        btNextQuestion.resources.getDimensionPixelSize(R.dimen.dp_105)
                    btNextQuestion.setBackgroundResource(R.drawable.x_btn_submit_orange)
                }

                examViewModel.isSegmentExam() && examViewModel.isLastQuestion() -> {
                    // 第一部分最后一题：显示"提交第一部分"
                    buttonNextText.text = "提交第一部分"
                    buttonNextIcon.setVisibleOrGone(false)
                    buttonNextText.setVisibleOrGone(false)

                    btNextQuestion.setDebouncedClickListener {
                        EventHolder.post("CHANNEL_EXAM_ACTIVITY_MANUAL_SUBMIT_FIRST_SECTION_RESULT", Any())
                    }

                    // 更新按钮尺寸和背景
                    btNextQuestion.layoutParams.width =
                        btNextQuestion.resources.getDimensionPixelSize(R.dimen.dp_94)
                    btNextQuestion.setBackgroundResource(R.drawable.x_btn_submit_blue)
                }

                else -> {
                    // 普通模式下一题：显示"下一题"
                    buttonNextText.text = "下一题"
                    buttonNextIcon.setVisibleOrGone(true)
                    buttonNextText.setVisibleOrGone(true)

                    // This is the only branch that stays inside question navigation; the two
                    // submit branches hand off through events instead.
                    btNextQuestion.setDebouncedClickListener { examViewModel.goToNextQuestion() }

                    // 更新按钮尺寸和背景
                    btNextQuestion.layoutParams.width =
                        btNextQuestion.resources.getDimensionPixelSize(R.dimen.dp_105)
                    btNextQuestion.setBackgroundResource(R.drawable.x_btn_next_blue)
                }
            }
        }
    }

    private fun loadQuestion(index: Int, mRefresh: Boolean) {
        // An out-of-range index returns before any audio or UI change. For example, with 5
        // questions, index 5 or -1 does nothing.
        if (index > examViewModel.questions.size - 1 || index < 0) return
        // Paused before the old view is removed, so audio from the previous question does not keep
        // playing under the new one.
        audioController.pause()

        // 更新底部按钮状态
        updateBottomButtons()

        val question = examViewModel.questions[index]
        binding?.apply {
            // Robot views are registered as lifecycle observers when they are added. They are
            // unregistered here before removeAllViews so the fragment lifecycle no longer calls
            // views that have left the screen. Other view types never registered, so the as? cast
            // passes over them.
            for (i in 0 until questionContainer.childCount) {
                (questionContainer.getChildAt(i) as? RobotQuestionView)?.let { lifecycle.removeObserver(it) }
            }
            questionContainer.removeAllViews()
            updateTitle(index, question)
            // A single MATCH_PARENT params object serves whichever one view the branch below adds.
            val layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
            )
            // A question whose class has no branch leaves the container empty; only the title and
            // buttons are updated.
            when (question) {
                is DragQuestion -> {
                    // Only viewType 1 and 2 map to a view. Any other value leaves the container
                    // empty.
                    when (question.viewType) {
                        1 -> questionContainer.addView(
                            DragOptionView1(
                                questionContainer.context,
                                question,
                                audioController
                            ), layoutParams
                        )

                        2 -> questionContainer.addView(
                            DragOptionView2(
                                questionContainer.context,
                                question,
                                audioController
                            ), layoutParams
                        )
                    }
                }

                is SingleQuestion -> {
                    questionContainer.addView(
                        SingleOptionWebView(
                            questionContainer.context,
                            question,
                            audioController
                        ), layoutParams
                    )
                }

                is NemoQuestion -> {
                    questionContainer.addView(
                        NemoQuestionView(questionContainer.context).apply {
                            // Unlike the other views, this one is bound with the view model. Its
                            // open callback posts the question to nemoQuestionLiveData, so
                            // whatever observes that LiveData handles the opening.
                            bindQuestion(question, this@QuestionFragment.examViewModel)
                            discoverMediaManager = audioController
                            openNemoCallback = {
                                this@QuestionFragment.examViewModel.nemoQuestionLiveData.postValue(question)
                            }
                        }, layoutParams
                    )
                }

                is RobotQuestion -> {
                    val robotQuestionView = RobotQuestionView(questionContainer.context).apply {
                        // release posts true to cheatingAlert and reset posts false. The robot
                        // view reports through this pair, and the view model's observers react to
                        // it.
                        monitorControl = object : RobotQuestionView.MonitorControl {
                            override fun release() {
                                examViewModel.cheatingAlert.postValue(true)
                            }

                            override fun reset() {
                                examViewModel.cheatingAlert.postValue(false)
                            }

                        }
                        // Set before bindQuestion, so the flag is already in place when the
                        // question is bound.
                        isMock = examViewModel.isInvigilateAiEnabled()
                        bindQuestion(question, examViewModel.paperId)
                    }
                    questionContainer.addView(robotQuestionView, layoutParams)
                    // The robot view observes the fragment lifecycle. It is added on each load and
                    // removed when the container drops it.
                    lifecycle.addObserver(robotQuestionView)
                }

                is FillQuestion -> {
                    questionContainer.addView(
                        FillInBlankView(
                            questionContainer.context,
                            question,
                            audioController
                        ), layoutParams
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle(index: Int, question: Question) {
        // Falls back to OTHER's id when either examInfo or its examinationType is null.
        val contestKind = (examInfo?.examinationType) ?: ExaminationType.OTHER.valueId
        NctLog.reportLog(
                "COMMON",
                "updateQuestionTitle",
                params = mapOf("index" to index.toString(),
                        "questionId" to question.questionId.toString(),
                        "questionType" to question.questionType.toString(),
                        "contestKind" to contestKind.toString(),
                        "examinationType" to examInfo?.examinationType.toString())
        )
        // Every branch numbers from index + 1; for example, index 0 gives "第1题，" followed by the
        // kind label. The labels differ by contest kind. CHILD names single questions as picture
        // choice, ENLIGHTENMENT calls everything except robot questions a choice, and unmatched
        // question classes mostly fall to the creation label.
        when {
            (contestKind == ExaminationType.CHILD.valueId) -> {
                binding?.common?.text =
                    "第" + (index + 1) + "题，" + when (question) {
                        is SingleQuestion -> "图片选择题"
                        is FillQuestion -> "填空题"
                        is DragQuestion -> "图片拖动题"
                        else -> "创作题"
                    }
            }

            (contestKind == ExaminationType.ENLIGHTENMENT.valueId) -> {
                binding?.common?.text =
                    "第" + (index + 1) + "题，" + when (question) {
                        is RobotQuestion -> "创作题"
                        else -> "选择题"
                    }
            }

            (contestKind == ExaminationType.NEMO.valueId) -> {
                binding?.common?.text =
                    "第" + (index + 1) + "题，" + when (question) {
                        is SingleQuestion -> "单选题"
                        is FillQuestion -> "填空题"
                        else -> "创作题"
                    }
            }

            else -> {
                binding?.common?.text =
                    "第" + (index + 1) + "题，" + when (question) {
                        is SingleQuestion -> "单选题"
                        is FillQuestion -> "填空题"
                        is DragQuestion -> "图片拖动题"
                        else -> "创作题"
                    }
            }
        }

        // 显示准考证号或考试ID
        binding?.tvUserId?.text =
            examViewModel.studInExamInfo?.examinationStudentCode ?: run {
                // Used only when the view model has no student code. It reads the view model's
                // examInfo rather than this fragment's argument copy, and if both are null the
                // text is set to null.
                examViewModel.examInfo?.examinationId?.toString()
            }
    }

    override fun initView() {

    }

    fun initData() {
        binding?.apply {
            ivQuestionCard.setDebouncedClickListener {
                // Asks the listener on this channel to open the question-card drawer.
                EventHolder.post("CHANNEL_EXAM_ACTIVITY_DRAWER_LAYOUT", DrawerLayoutEV(true))
            }

            val screenUtils = ScreenUtils
            // On tablets, both header texts and tvUserId's start margin take the same 7 dp
            // conversion; phones keep the layout's values.
            if (screenUtils.isTablet(context)) {
                context?.let {
                    common.textSize = screenUtils.dpToPx(it, 7f).toFloat()
                    tvUserId.textSize = screenUtils.dpToPx(it, 7f).toFloat()
                    tvUserId.setMargins(screenUtils.dpToPx(it, 7f), 0, 0, 0)
                }
            }
        }
        // Read after the header setup but before showQuestion, so updateTitle sees the contest
        // type on the first load.
        examInfo =
            arguments?.getParcelable<ExamInfo>("KEY_CONTEST") as ExamInfo
        // Starts at the view model's currentIndex, so a re-created fragment shows the question the
        // view model is already on.
        showQuestion(examViewModel.currentIndex)
    }

    /**
     * Public entry point; any index still passes through loadQuestion's range check.
     */
    fun showQuestion(index: Int) {
        loadQuestion(index, false)
    }

    override fun onStop() {
        super.onStop()
        // Only paused here, so playback state survives a stop; the full release waits for
        // onDetach.
        audioController.pause()
    }

    override fun onDetach() {
        // Released before super.onDetach, while the fragment is still attached.
        audioController.release()
        super.onDetach()
    }

    /**
     * 根据状态显示或隐藏上一题、下一题按钮
     */
    fun updateNavButtons(status: Int) {
        // The states 1, -1 and 3 hide both navigation buttons; every other value shows
        // them.
        val visible = when (status) {
            1,
            -1,
            3 -> false

            else -> true
        }
        binding?.apply {
            btPrevQuestion.setVisibleOrGone(visible)
            btNextQuestion.setVisibleOrGone(visible)
        }
    }

    /**
     * 更新倒计时的方法
     */
    fun updateCountdown(remainingMillis: Long) {
        // Runs only while the binding exists, so ticks that arrive without a view are dropped.
        binding?.let {
            // 剩余不足三分钟时显示警告样式
            val isWarning = remainingMillis < 3 * 60 * 1000
            // The threshold is 3 * 60 * 1000 = 180000 ms, so 179999 ms shows the warning style and
            // 180000 ms shows the normal one. Both styles are set on every tick, so the display
            // switches back if the remaining time grows again.
            if (isWarning) {
                it.examinationTimeImg.setImageResource(R.drawable.x_pic_examination_time)
                it.examinationTimeText.setTextColor(Color.parseColor("#FFB800"))
                it.accountLayoutBg.setBackgroundResource(R.drawable.x_bg_account_layout)
            } else {
                it.examinationTimeImg.setImageResource(R.drawable.examination_time)
                it.examinationTimeText.setTextColor(Color.WHITE)
                it.accountLayoutBg.setBackgroundResource(R.drawable.bg_account_layout)
            }

            // 更新倒计时文本
            it.examinationTimeText.text = formatClock(remainingMillis)
        }
    }

}
