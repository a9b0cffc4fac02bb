/*
 * Holds channel, record uid, resource id, sid and examination id, all non-null.
 */
package cn.melberix.nctcontest.net.bean.request

data class StopAgoraRecordRequest(
        val channel: String,
        val recordUid: Long,
        val resourceId: String,
        val sid: String,
        val examinationId: Int
)
