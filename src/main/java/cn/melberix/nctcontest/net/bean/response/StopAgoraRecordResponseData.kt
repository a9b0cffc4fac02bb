/*
 * Payload of a stopped recording: its file list, slice start time and status.
 */
package cn.melberix.nctcontest.net.bean.response

data class StopAgoraRecordResponseData(
    val fileList: String,
    val sliceStartTime: Long,
    val status: Int // 停止录制的状态
)
