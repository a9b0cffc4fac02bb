/*
 * Holds three Long timing values that ExamRemainingTime carries in its data field.
 */
package cn.melberix.nctcontest.http.bean

data class ExamRemainingTimeData(
    val handleTime: Long,
    val remainingTime: Long,
    val startTime: Long
)
