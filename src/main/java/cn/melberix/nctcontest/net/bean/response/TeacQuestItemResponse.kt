/*
 * One question item's text, answer flag, serialNum, width, high and alignType; every field is
 * nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestItemResponse(
    val alignType: Int?,
    val high: Int?,
    val questionAnswerIs: Boolean?,
    val questionId: Int?,
    val questionItemDesc: String?,
    val questionItemId: Int?,
    val serialNum: Int?,
    val width: Int?
)
