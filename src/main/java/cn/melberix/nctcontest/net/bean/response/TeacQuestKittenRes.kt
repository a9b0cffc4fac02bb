/*
 * Holds initial and answer Bcm strings, each with a size, plus questionId and serialNum.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestKittenRes(
    val questionAnswerBcm: String?,
    val questionAnswerBcmSize: Int?,
    val questionId: Int?,
    val questionInitBcm: String?,
    val questionInitBcmSize: Int?,
    val serialNum: Int?
)
