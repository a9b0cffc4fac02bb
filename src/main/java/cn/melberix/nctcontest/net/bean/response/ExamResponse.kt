/*
 * Exam reply: base code, message and extra data, plus the payload, a success flag and a trace id.
 */
package cn.melberix.nctcontest.net.bean.response

class ExamResponse(
    code: Int,
    message: String?,
    extData: ExtData?,
    val data: ExamResponseData?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, message, extData)
