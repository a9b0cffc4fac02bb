/*
 * Exam start reply with nullable data and success beside NctBaseResponse's code, msg and extData.
 */
package cn.melberix.nctcontest.net.bean.response

class StartExamResponse(
    code: Int,
    val data: Boolean?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
    ) : NctBaseResponse(code, msg, extData)
