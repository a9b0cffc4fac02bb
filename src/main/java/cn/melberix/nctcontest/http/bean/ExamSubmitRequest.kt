/*
 * Carries a contest id, a user id and an operateTime, all as Long.
 */
package cn.melberix.nctcontest.http.bean

data class ExamSubmitRequest(
    val contestId: Long,
    val userId: Long,
    val operateTime: Long
)
