/*
 * Pairs a student's answer-flag data with the question it answers.
 */
package cn.melberix.nctcontest.net.bean.response

data class ViewAnswersData(
    val questionAnswers: StudQuestionFlagResData,
    val question: Question
)
