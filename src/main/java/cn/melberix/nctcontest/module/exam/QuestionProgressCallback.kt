/*
 * Passes the fetched question progress to the activity, together with the paper data captured when
 * the callback was created, so the paper is built from both.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionData
import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponseData

/**
 * Callback for fetching question's previous progress
 */
class QuestionProgressCallback(
    private val activity: ExamActivity,
    private val findStudPaperQuestionData: FindStudPaperQuestionData
) : (StudQuestionProgressResponseData) -> Unit {
    override fun invoke(questionProgress: StudQuestionProgressResponseData) {
        activity.initPaper(findStudPaperQuestionData, questionProgress)
    }
}
