/*
 * Identifies one question by examination, paper and question ids, each of them nullable.
 */
package cn.melberix.nctcontest.net.bean.request

data class StudQuestionAnswerRequest(
        val examinationId: Int?,
        val paperId: Int?,
        val questionId: Int?
)
