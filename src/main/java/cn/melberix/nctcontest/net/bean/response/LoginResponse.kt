/*
 * Login reply carrying account data, success flag and trace id over the shared base fields.
 */
package cn.melberix.nctcontest.net.bean.response

class LoginResponse(
    code: Int,
    extData: ExtData?,
    msg: String?,
    val data: AccountLoginData?,
    val success: Boolean,
    val traceId: String?
) :
    NctBaseResponse(code, msg, extData)
