/*
 * Same envelope shape as FaceCompareResponse, except data is a nullable String that callers must
 * null-check.
 */
package cn.melberix.nctcontest.http.bean

data class StringCommonResponse(
    val code: Int,
    val data: String?,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
