/*
 * Wraps a single Long in data, alongside the code, msg, success and traceId status fields.
 */
package cn.melberix.nctcontest.http.bean

data class CurrentTimeResponse(
    val code: Int,
    val `data`: Long,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
