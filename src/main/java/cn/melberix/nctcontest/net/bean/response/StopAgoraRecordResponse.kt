/*
 * Typed reply to a stop-recording request; code, msg and extData go to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class StopAgoraRecordResponse(
    code: Int,
    val data: StopAgoraRecordResponseData?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
):NctBaseResponse(code, msg, extData)
