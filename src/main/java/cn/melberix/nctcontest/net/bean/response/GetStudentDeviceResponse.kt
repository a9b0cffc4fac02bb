/*
 * Student device response in which every field except data is non-nullable.
 */
package cn.melberix.nctcontest.net.bean.response

class GetStudentDeviceResponse(
    code: Int,
    val data: GetStudentDeviceResponseData?,
    extData: ExtData,
    msg: String,
    val success: Boolean,
    val traceId: String
) : NctBaseResponse(code, msg, extData)
