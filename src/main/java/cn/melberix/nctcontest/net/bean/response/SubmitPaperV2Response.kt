/*
 * Like SubmitPaperResponse, but its data is a nullable Int rather than a Boolean.
 */
package cn.melberix.nctcontest.net.bean.response

class SubmitPaperV2Response(
    code: Int,
    val data: Int?,
    extData: ExtData?,
    message: String?,
    val success: Boolean?,
    val traceId: String?,
) : NctBaseResponse(
    code, message, extData
) {

}
