/*
 * Response envelope whose data payload is an AnswerCache, which may be null.
 */
package cn.melberix.nctcontest.http.bean

data class AnswerCacheResponse(
    val code: Int,
    val `data`: AnswerCache?,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
