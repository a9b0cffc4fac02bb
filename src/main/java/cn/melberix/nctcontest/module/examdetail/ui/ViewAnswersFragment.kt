/*
 * Shows the reviewed answers of an exam one question at a time, reading them from
 * ViewAnswersViewModel's answers list. initData calls initViews, which takes the exam info from
 * the arguments, wires the drawer buttons to EventHolder posts and the previous/next buttons to
 * the view model, then shows the view model's currentIndex. showQuestion clears the container,
 * sets the title and adds one view chosen by the question's runtime type. All those views share
 * one lazily fetched AudioPlayerManager, which is paused on every switch and on stop and released
 * on detach.
 */
package cn.melberix.nctcontest.module.examdetail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.FragmentViewAnswersBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.exam.viewmodel.ViewAnswersViewModel
import cn.melberix.nctcontest.module.examdetail.model.DrawerLayoutEV
import cn.melberix.nctcontest.module.examdetail.views.DragOptionViewAnswers1
import cn.melberix.nctcontest.module.examdetail.views.DragOptionViewAnswers2
import cn.melberix.nctcontest.module.examdetail.views.FillInBlankViewAnswers
import cn.melberix.nctcontest.module.examdetail.views.NemoQuestionViewAnswers
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebViewAnswers
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.RobotQuestionViewAnswers
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.net.constant.ExaminationType
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.core.event.EventHolder
import com.melberix.net.base.BaseViewModel
import java.io.File

class ViewAnswersFragment : DataBindingFragment<FragmentViewAnswersBinding, BaseViewModel>() {
    companion object Factory {
        /**
         * A null contest is allowed: initViews then never calls setExamInfo, so the title logic
         * falls back to the OTHER labels.
         */
        fun newInstance(contest: ExamInfo?): ViewAnswersFragment {
            val args = Bundle()
            args.putParcelable("KEY_CONTEST", contest)
            val fragment = ViewAnswersFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 比赛信息
     */
    private var examInfo: ExamInfo? = null

    /**
     * Renaming the generated getter keeps the delegated property's accessor from sharing the JVM
     * signature of the public getAudioManager() below.
     */
    @get:JvmName("lazyAudioManager")
    private val audioManager by lazy { AudioPlayerManager.getInstance() }

    override fun initView() {
    }

    /**
     * The bundle parameter is ignored; initViews reads the fragment's own arguments instead.
     */
    override fun initData(bundle: Bundle?) {
        initViews()
    }

    /**
     * Uses the view model's notion of first and last, so at either end of the list the matching
     * button is disabled and cannot step past it.
     */
    private fun updateNavigationEnabled() {
        binding?.btPrevQuestion?.isEnabled = !obtainViewModel().isFirstQuestion()
        binding?.btNextQuestion?.isEnabled = !obtainViewModel().isLastQuestion()
    }

    override fun lazyLoad() {
    }

    @SuppressLint("SetTextI18n")
    private fun updateQuestionTitle(index: Int, question: Question) {
        // 没有比赛信息时按 OTHER 类型处理
        val contestKind: Int? = examInfo?.examinationType ?: ExaminationType.OTHER.valueId
        // Logs both the resolved contestKind and the raw examinationType, so a fallback to OTHER
        // shows up as a null examinationType.
        NctLog.logWithType(
            "COMMON", "updateQuestionTitle",
            params = mapOf(
                "index" to "$index",
                "questionId" to "${question.questionId}",
                "questionType" to "${question.questionType}",
                "contestKind" to "$contestKind",
                "examinationType" to "${examInfo?.examinationType}",
            )
        )

        // Each exam kind maps question classes to its own label; for example, index 0 holding a
        // SingleQuestion in a CHILD exam gives "第1题，图片选择题". Any class not listed in a branch gets
        // that branch's else label.
        when (contestKind) {
            ExaminationType.CHILD.valueId -> {
                val prefix = "第${index + 1}题，"
                val type = when (question) {
                    is SingleQuestion -> "图片选择题"
                    is FillQuestion -> "填空题"
                    is DragQuestion -> "图片拖动题"
                    else -> "创作题"
                }

                this.binding?.tvQuestionTitle?.text = prefix + type
            }

            // In this kind, every question that is not a RobotQuestion is labelled as a choice
            // question, including fill and drag questions.
            ExaminationType.ENLIGHTENMENT.valueId -> {
                val prefix = "第${index + 1}题，"
                val type = when (question) {
                    is RobotQuestion -> "创作题"
                    else -> "选择题"
                }

                this.binding?.tvQuestionTitle?.text = prefix + type
            }

            // No DragQuestion case here, so a drag question in a NEMO exam is labelled as a
            // creation question.
            ExaminationType.NEMO.valueId -> {
                val prefix = "第${index + 1}题，"
                val type = when (question) {
                    is SingleQuestion -> "单选题"
                    is FillQuestion -> "填空题"
                    else -> "创作题"
                }

                this.binding?.tvQuestionTitle?.text = prefix + type
            }

            else -> {
                val prefix = "第${index + 1}题，"
                val type = when (question) {
                    is SingleQuestion -> "单选题"
                    is FillQuestion -> "填空题"
                    is DragQuestion -> "图片拖动题"
                    else -> "创作题"
                }

                this.binding?.tvQuestionTitle?.text = prefix + type
            }
        }
        // The exam id is read from the view model's examInfo, not the fragment's examInfo field; a
        // null id sets null text.
        this.binding?.tvExaminationId?.text = obtainViewModel().examInfo?.examinationId?.toString()
    }

    fun initViews() {
        arguments?.let {
            // The argument is cast to ExamInfo without a check, so a wrong-typed "KEY_CONTEST"
            // makes this throw. A missing one leaves examInfo unset.
            val contest = it.getParcelable<ExamInfo>("KEY_CONTEST")
            contest?.let { info -> setExamInfo(info) }
        }
        binding?.apply {
            // The question card opens the exam activity's drawer, while the answer icon and the
            // text beside it both post to the answer-analysis channel.
            ivQuestionCard.setDebouncedClickListener {
                EventHolder.post(
                    "CHANNEL_EXAM_ACTIVITY_DRAWER_LAYOUT",
                    DrawerLayoutEV(true)
                )
            }
            ivViewAnswers.setDebouncedClickListener {
                EventHolder.post(
                    "ANSWER_ANALYSIS_DRAWER_LAYOUT",
                    DrawerLayoutEV(true)
                )
            }
            tvViewAnswers.setDebouncedClickListener {
                EventHolder.post(
                    "ANSWER_ANALYSIS_DRAWER_LAYOUT",
                    DrawerLayoutEV(true)
                )
            }
            btPrevQuestion.setDebouncedClickListener {
                obtainViewModel().previousQuestion()
            }
            btNextQuestion.setDebouncedClickListener {
                obtainViewModel().nextQuestion()
            }
        }
        // The first question shown is whatever index the view model already holds, so returning to
        // this fragment resumes at the same question.
        val index = obtainViewModel().currentIndex
        showQuestion(index)
    }

    /**
     * 创建拖动题的view
     * @return View
     */
    private fun createDragView(data: ViewAnswersData, context: Context): View {
        // The cast assumes showQuestion only calls this for a DragQuestion. A viewType of 1
        // selects the first layout and any other value selects the second.
        return if ((data.question as DragQuestion).viewType == 1) {
            DragOptionViewAnswers1(context, data, getAudioManager())
        } else {
            DragOptionViewAnswers2(context, data, getAudioManager())
        }
    }

    fun showQuestion(index: Int) {
        // Out-of-range indices are ignored silently. With 5 answers only 0 to 4 pass, and with an
        // empty list every index returns here.
        if (index > obtainViewModel().answers.size - 1 || index < 0) {
            return
        }
        // Pausing before the old view is removed stops its audio from continuing under the next
        // question.
        getAudioManager().pause()
        updateNavigationEnabled()
        val data = obtainViewModel().answers[index]
        val question = data.question
        binding?.apply {
            // Clearing first keeps at most one question view in the container.
            questionContainer.removeAllViews()
            updateQuestionTitle(index, question)

            val lp = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A question of any class not listed here leaves the container empty, with only the
            // title updated.
            when (question) {
                is DragQuestion -> questionContainer.addView(createDragView(data, questionContainer.context), lp)
                is SingleQuestion -> questionContainer.addView(
                    SingleOptionWebViewAnswers(questionContainer.context).apply {
                        bindViewAnswers(data, getAudioManager())
                    }, lp
                )
                is NemoQuestion -> questionContainer.addView(
                    NemoQuestionViewAnswers(questionContainer.context).apply {
                        val answerFile =
                            obtainViewModel().getCachedNemoAnswer(question)
                        // For a cached answer name "abc", the path is
                        // "<cacheDir>/mock/nemo/abc/abc.bcm". The name is passed on only if that
                        // file exists; otherwise bindAnswers gets null.
                        val mockFile = "${context.cacheDir}/mock/nemo/$answerFile/$answerFile.bcm"
                        this.bindAnswers(question,
                            answerFile.takeIf { File(mockFile).exists() })
                        this.discoverMediaManager = getAudioManager()
                        // Opening the answer posts the question to nemoQuestionLiveData. postValue
                        // delivers it to observers on the main thread.
                        this.openNemoCallback = {
                            obtainViewModel().nemoQuestionLiveData.postValue(
                                question
                            )
                        }
                    },
                    lp
                )
                is RobotQuestion -> questionContainer.addView(
                    RobotQuestionViewAnswers(questionContainer.context).apply {
                        this.showQuestion(
                            question,
                            obtainViewModel().questionType
                        )
                    },
                    lp
                )
                is FillQuestion -> questionContainer.addView(
                    FillInBlankViewAnswers(questionContainer.context).apply {
                        this.showAnswers(data)
                    },
                    lp
                )
            }
        }
    }

    /**
     * The !! turns a missing view model into a NullPointerException at the first call.
     */
    private fun obtainViewModel(): ViewAnswersViewModel =
        getFragmentViewModel(ViewAnswersViewModel::class.java)!!

    /**
     * Release happens at detach, after onStop has already paused playback, so no shown view uses
     * the manager afterwards.
     */
    override fun onDetach() {
        getAudioManager().release()
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        // Pausing on stop keeps audio from playing while the fragment is not visible.
        getAudioManager().pause()
    }

    fun getAudioManager(): AudioPlayerManager {
        return audioManager
    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(
            R.layout.fragment_view_answers
        )

    }

    /**
     * Only the title labels depend on this value, so it should be set before showQuestion runs for
     * the labels to match the exam kind.
     */
    fun setExamInfo(mExamInfo: ExamInfo) {
        examInfo = mExamInfo
    }


}
