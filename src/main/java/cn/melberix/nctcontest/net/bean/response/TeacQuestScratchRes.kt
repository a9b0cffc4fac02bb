/*
 * Holds nullable fields for a question's initial and answer content, each with its size, plus a
 * serial number.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestScratchRes(
        val questionAnswerSb: String?,
        val questionAnswerSbSize: Int?,
        val questionId: Int?,
        val questionInitSb: String?,
        val questionInitSbSize: Int?,
        val serialNum: Int?//题目序号
)
