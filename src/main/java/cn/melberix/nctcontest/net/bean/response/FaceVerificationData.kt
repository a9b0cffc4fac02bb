/*
 * Face comparison result: pass flag plus the student's authentication count.
 */
package cn.melberix.nctcontest.net.bean.response

data class FaceVerificationData(
    val studentAuthTimes: Int,
    val verificationResult: Boolean
)
