/*
 * Declares data and traceId non-null; code, msg and ext_data go to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class ExamStatusResponse(
    code: Int,
    val data: ExamStatusData,
    ext_data: ExtData,
    msg: String,
    val success: Boolean,
    val traceId: String
): NctBaseResponse(code, msg, ext_data)
