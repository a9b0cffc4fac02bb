/*
 * Error-log save reply: data may be null but success may not; the shared fields go to
 * NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class SaveOperationErrorLogResponse(
    code: Int,
    val data: Boolean?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
