/*
 * Adds a non-null boolean data value, a success flag and a traceId; code, message and extData go
 * to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class TicketValidateResponse(
    code: Int,
    val data: Boolean,
    extData: ExtData?,
    message: String?,
    val success: Boolean,
    val traceId: String?
): NctBaseResponse(code, message, extData)
