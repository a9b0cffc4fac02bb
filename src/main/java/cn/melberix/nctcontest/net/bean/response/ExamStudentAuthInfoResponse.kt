/*
 * Wraps ExamStudentAuthInfo with nullable fields; code, msg and ext_data go to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class ExamStudentAuthInfoResponse(
    code: Int,
    val data: ExamStudentAuthInfo?,
    ext_data: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
):NctBaseResponse(code, msg, ext_data)
