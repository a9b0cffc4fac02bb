/*
 * Standalone preview reply, not based on NctBaseResponse, so every field including code is
 * nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class PreviewQuestionResponse(
    val code: Int?,
    val data: QuestionData?,
    val extData: Any?,
    val msg: String?,
    val success: Boolean?,
    val traceId: String?
)
