/*
 * Request body pairing a cheating image string with its exam id.
 */
package cn.melberix.nctcontest.net.bean.request

data class JudgeAntiCheatingRequest(
    val examinationCheatingImage: String,
    val examinationId: Int
)
