/*
 * Groups a nullable list of drag questions with their type, count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

data class DragQuestionData(
    val list: List<DragQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
