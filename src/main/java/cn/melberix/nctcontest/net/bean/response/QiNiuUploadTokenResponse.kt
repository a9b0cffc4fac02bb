/*
 * Adds upload token details, a success flag and a trace id to the base response.
 */
package cn.melberix.nctcontest.net.bean.response

class QiNiuUploadTokenResponse(
    code: Int,
    extData: ExtData,
    msg: String,
    val data: QiNiuTokenInfo?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
