/*
 * Groups a nullable list of ScratchQuestion with per-type totals, all nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class ScratchQuestionData(
    val list: List<ScratchQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
