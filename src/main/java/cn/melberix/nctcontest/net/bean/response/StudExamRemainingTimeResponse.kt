/*
 * Reply whose nullable data holds the student's remaining exam time; success may also be null.
 */
package cn.melberix.nctcontest.net.bean.response

class StudExamRemainingTimeResponse(
    code: Int,
    val data: Long?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
):NctBaseResponse(code, msg, extData)
