/*
 * Response holding a nullable list of StudQuestionFlagResData, a success flag and a trace id.
 */
package cn.melberix.nctcontest.net.bean.response

class GetStudQuestionFlagResResponse(
    code: Int,
    msg: String?,
    extData: ExtData?,
    val data: List<StudQuestionFlagResData>?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
