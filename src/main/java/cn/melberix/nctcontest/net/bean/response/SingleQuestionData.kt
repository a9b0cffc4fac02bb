/*
 * Plain, non-data holder of a nullable SingleQuestion list with its totals.
 */
package cn.melberix.nctcontest.net.bean.response

class SingleQuestionData(
    val list: List<SingleQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
