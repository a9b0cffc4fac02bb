/*
 * Same envelope fields as CommonResponse, but the data payload is an Int.
 */
package cn.melberix.nctcontest.http.bean

data class CommonResponseV2(
    val code: Int,
    val `data`: Int,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
