/*
 * Anti-cheating response: extData and msg are non-nullable; data, success and traceId are
 * nullable.
 */
package cn.melberix.nctcontest.net.bean.response

class JudgeAntiCheatingResponse(
    code: Int,
    extData: ExtData,
    msg: String,
    val data: JudgeAntiCheatingData?,
    val success: Boolean?,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
