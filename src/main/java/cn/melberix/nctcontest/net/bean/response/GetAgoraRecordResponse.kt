/*
 * Response with nullable recording data; code, msg and extData are passed to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class GetAgoraRecordResponse(
    code: Int,
    val data: GetAgoraRecordResponseData?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
