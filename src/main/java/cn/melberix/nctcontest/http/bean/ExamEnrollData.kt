/*
 * Plain record of contest, user, score and timing fields.
 */
package cn.melberix.nctcontest.http.bean

data class ExamEnrollData(
    val avatar: String,
    val contestId: Long,
    var durationTime: Long,
    val examNumber: String,
    val examPaperType: String,
    val examTitle: String,
    val phoneNumber: String,
    var openingTime: Long,
    val totalScore: Long,
    val userName: String,
    val examStatus: Int
)
