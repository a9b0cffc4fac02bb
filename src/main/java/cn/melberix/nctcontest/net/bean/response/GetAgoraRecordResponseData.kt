/*
 * Recording payload: a fileList String, a slice start time and a status.
 */
package cn.melberix.nctcontest.net.bean.response

data class GetAgoraRecordResponseData(
    val fileList: String,
    val sliceStartTime: Long,
    val status: Int
)
