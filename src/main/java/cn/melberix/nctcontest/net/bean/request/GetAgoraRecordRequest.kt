/*
 * Immutable request body holding an exam id, resource id and sid.
 */
package cn.melberix.nctcontest.net.bean.request

data class GetAgoraRecordRequest(
    val examId: Int,
    val resourceId: String,
    val sid: String
)
