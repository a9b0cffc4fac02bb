/*
 * Wraps an optional AgoraToken with a success flag and a non-null trace id on top of the base
 * response.
 */
package cn.melberix.nctcontest.net.bean.response

class AgoraTokenResponse(
        code: Int,
        extData: ExtData?,
        message: String?,
        val data: AgoraToken?,
        val success: Boolean,
        val traceId: String
) : NctBaseResponse(code, message, extData)
