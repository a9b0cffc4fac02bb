/*
 * Uses the same status fields as the other response envelopes, with an ExamEnrollData payload.
 */
package cn.melberix.nctcontest.http.bean

data class ExamEnroll(
    val code: Int,
    val `data`: ExamEnrollData,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
