/*
 * Nullable page of kitten questions with question type, count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

data class KittenQuestionData(
    val list: List<KittenQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
