/*
 * Holds one question's answer string, keyed by contest, exam paper, question and user ids, plus a
 * submitVersion number.
 */
package cn.melberix.nctcontest.http.bean

data class PerQuestionSubmitRequest(
    val contestId: Long,
    val examPaperId: Long,
    val questionId: Long,
    val submitVersion: Long,
    val userAnswer: String,
    val userId: Long
)
