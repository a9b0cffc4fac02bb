/*
 * Stores a nemo answer result. It stamps the question's time, keeps the answer and version unless
 * the fragment is read-only, updates completion, and refreshes the current question.
 */
package cn.melberix.nctcontest.module.exam

import audio.ErrorReporter
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.net.bean.response.NemoQuestion

/**
 * Callback for storing a nemo answer
 */
class NemoAnswerCallback(
    private val activity: ExamActivity,
    private val nemoQuestion: NemoQuestion,
    private val fragment: ExamNemoFragment
) : (String?, Boolean?) -> Unit {
    override fun invoke(result: String?, isComplete: Boolean?) {
        // A question with a null id is stored under key 0.
        activity.mViewModel.questionDurations[nemoQuestion.questionId ?: 0] = System.currentTimeMillis()
        if (!fragment.isReadOnly()) {
            nemoQuestion.userAnswer = result
            nemoQuestion.workVersion = ErrorReporter.getInstance().bcmVersion
        }
        // Unlike the answer, the completion state is written even when the fragment is read-only.
        nemoQuestion.isComplete = isComplete
        activity.selectQuestion(activity.mViewModel.currentIndex)
    }
}
