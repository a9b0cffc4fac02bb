/*
 * Wraps the student banner list, passing code, msg and errorData up to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class StudentBannerResponse(
    code: Int,
    errorData: ExtData?,
    msg: String?,
    val success: Boolean,
    val data: List<BannerInfo>?,
    val traceId: String?
) : NctBaseResponse(code, msg, errorData)
