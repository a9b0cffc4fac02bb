/*
 * Device insert response; data is a plain Boolean and traceId is non-nullable.
 */
package cn.melberix.nctcontest.net.bean.response

class InsertStudentDeviceResponse(
    code: Int,
    val data: Boolean,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String
) : NctBaseResponse(code, msg, extData)
