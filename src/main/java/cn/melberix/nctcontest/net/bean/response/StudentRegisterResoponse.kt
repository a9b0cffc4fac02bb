/*
 * Response whose payload is a nullable Boolean; code, message and extData go to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class StudentRegisterResoponse(
    code: Int,
    val data: Boolean?,
    extData: ExtData?,
    message: String?,
    val success: Boolean,
    val traceId: String?,
) : NctBaseResponse(
    code, message, extData
)
