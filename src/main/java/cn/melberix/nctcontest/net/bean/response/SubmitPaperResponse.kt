/*
 * Matches StudentRegisterResoponse except success is nullable, so callers must handle a missing
 * flag.
 */
package cn.melberix.nctcontest.net.bean.response

class SubmitPaperResponse(
    code: Int,
    val data: Boolean?,
    extData: ExtData?,
    message: String?,
    val success: Boolean?,
    val traceId: String?,
) : NctBaseResponse(
    code, message, extData
) {

}
