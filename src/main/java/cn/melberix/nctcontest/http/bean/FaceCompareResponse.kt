/*
 * Envelope with code, msg, success flag, traceId and ExtData around a non-null FaceCompareData.
 */
package cn.melberix.nctcontest.http.bean

data class FaceCompareResponse(
    val code: Int,
    val data: FaceCompareData,
    val extData: ExtData,
    val msg: String,
    val success: Boolean,
    val traceId: String
)
