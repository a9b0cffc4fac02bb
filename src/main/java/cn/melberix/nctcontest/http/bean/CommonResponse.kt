/*
 * Response envelope whose data payload is a single non-null Boolean.
 */
package cn.melberix.nctcontest.http.bean

data class CommonResponse(
    val code: Int,
    val `data`: Boolean,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
