/*
 * Reply carrying the in-exam snapshot; here msg, extData and traceId must be non-null.
 */
package cn.melberix.nctcontest.net.bean.response

class StudInExamInfoResponse(
    code: Int,
    extData: ExtData,
    msg: String,
    val data: StudInExamInfoData?,
    val success: Boolean,
    val traceId: String
):NctBaseResponse(code, msg, extData)
