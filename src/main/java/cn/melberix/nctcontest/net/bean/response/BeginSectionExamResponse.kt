/*
 * Adds a boolean data result, a success flag and a trace id to the base response fields.
 */
package cn.melberix.nctcontest.net.bean.response

class BeginSectionExamResponse(
        code: Int,
        val data: Boolean,
        extData: ExtData?,
        message: String?,
        val success: Boolean,
        val traceId: String?
) : NctBaseResponse(code, message, extData)
