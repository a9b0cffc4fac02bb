/*
 * Nullable page of kids questions with question type, count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

data class KidsQuestionOptData(
    val list: List<KidsQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
