/*
 * Carries an account-check reply, passing the code, message and extra data up to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class CheckUserAccountResponse(
    code: Int,
    extData: ExtData?,
    msg: String?,
    val traceId: String?,
    val data: List<CheckUserAccountData>?,
    val success: Boolean
) : NctBaseResponse(code, msg, extData)
