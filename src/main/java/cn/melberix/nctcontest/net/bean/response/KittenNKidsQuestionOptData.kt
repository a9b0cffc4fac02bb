/*
 * Groups a question list with its type, question count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

class KittenNKidsQuestionOptData(
    val list: MutableList<KittenNKidsQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?,
)
