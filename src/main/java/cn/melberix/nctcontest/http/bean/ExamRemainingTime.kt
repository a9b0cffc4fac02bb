/*
 * Uses the shared envelope fields, with an ExamRemainingTimeData payload in data.
 */
package cn.melberix.nctcontest.http.bean

data class ExamRemainingTime(
    val code: Int,
    val `data`: ExamRemainingTimeData,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
