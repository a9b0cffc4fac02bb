/*
 * Anti-cheating result; all four fields are nullable, so callers must handle absence.
 */
package cn.melberix.nctcontest.net.bean.response

data class JudgeAntiCheatingData(
    val cheatCount: Int?,
    val examinationCheatingType: Int?,
    val isCheating: Boolean?,
    val isLeave: Boolean?
)
