/*
 * Fill question list with type, count and total score, all nullable.
 */
package cn.melberix.nctcontest.net.bean.response

class FillQuestionData(
    val list: List<FillQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
){
}
