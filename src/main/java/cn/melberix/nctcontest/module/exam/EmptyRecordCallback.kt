/*
 * Stop-recording success callback that ignores the returned response data; it fills a place where
 * a success callback is required.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponseData

// 停止录像回调：成功回调为空
internal object EmptyRecordCallback : (StopAgoraRecordResponseData?) -> Unit {
    override fun invoke(data: StopAgoraRecordResponseData?) {}
}
