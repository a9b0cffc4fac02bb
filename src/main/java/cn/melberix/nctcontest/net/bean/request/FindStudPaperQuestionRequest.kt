/*
 * Requests a student's paper questions by examination id, which may be null.
 */
package cn.melberix.nctcontest.net.bean.request

data class FindStudPaperQuestionRequest(
    val examinationId: Int?,
)
