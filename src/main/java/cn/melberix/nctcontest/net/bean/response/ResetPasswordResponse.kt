/*
 * Reports whether a password reset succeeded, with a success flag and a trace id.
 */
package cn.melberix.nctcontest.net.bean.response

class ResetPasswordResponse(
    code: Int,
    val data: Boolean?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
    ) :NctBaseResponse(code, msg, extData)
