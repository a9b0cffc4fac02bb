/*
 * Cheating-record result fields, all nullable, so absent values stay null.
 */
package cn.melberix.nctcontest.net.bean.response

data class SaveCheatingRecordData(
    val cheatCount: Int?,
    val examinationCheatingType: Int?,
    val isCheating: Boolean?,
    val isLeave: Boolean?
)
