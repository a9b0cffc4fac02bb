/*
 * Pairs an examination id with the student's current photo for face verification.
 */
package cn.melberix.nctcontest.net.bean.request

data class FaceVerificationRequest(
    val examinationId: Int,
    val studentCurrentPhoto: String
)
