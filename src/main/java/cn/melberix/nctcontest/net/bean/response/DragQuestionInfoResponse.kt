/*
 * Wraps a single drag question reply, where only the data field is non-null.
 */
package cn.melberix.nctcontest.net.bean.response

data class DragQuestionInfoResponse(
    val code: Int?,
    val `data`: DragQuestion,
    val extData: ExtDataX?,
    val msg: String?,
    val success: Boolean?,
    val traceId: String?
)
