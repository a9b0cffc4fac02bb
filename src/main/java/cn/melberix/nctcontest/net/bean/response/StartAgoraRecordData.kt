/*
 * Recording start result; recordUid and status are non-null, the string ids nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class StartAgoraRecordData(
    val channel: String?,
    val recordUid: Long,
    val resourceId: String?,
    val sid: String?,
    val status: Int

)
