/*
 * SMS-code reply with non-null data and success, plus base fields in NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class SmsCodeResponse(
    code: Int,
    val data: Boolean,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
