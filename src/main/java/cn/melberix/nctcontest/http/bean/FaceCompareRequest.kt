/*
 * Carries contest and user ids with a face picture URL string; no field is nullable.
 */
package cn.melberix.nctcontest.http.bean

data class FaceCompareRequest(
    val contestId: Long,
    val facePicUrl: String,
    val userId: Long
)
