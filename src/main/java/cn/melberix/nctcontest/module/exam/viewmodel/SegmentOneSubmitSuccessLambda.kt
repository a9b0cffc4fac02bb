/*
 * Counts a segment-one submission response as successful only when its data is non-null. Success
 * carries no payload, so callers learn only that the submission went through. A null payload sends
 * an empty string to errorCallback and is reported under the segment-one submit tag.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.SubmitPaperResponse
import cn.melberix.nctcontest.utils.NctLog

/**
 * 分段一阶段交卷请求成功回调 Lambda 实现
 *
 * 功能：分段一阶段交卷请求成功
 *   - 检查交卷响应数据是否有效（data != null）
 *   - 有效则通知调用方交卷成功
 *   - 无效则记录错误日志并回调错误提示
 */
internal class SegmentOneSubmitSuccessLambda(
    private val successCallback: (() -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (SubmitPaperResponse) -> Unit {

    override fun invoke(submitPaperResponse: SubmitPaperResponse) {
        onSegmentOneSubmitResponse(submitPaperResponse)
    }

    /**
     * 处理分段一阶段交卷响应
     *
     * @param submitPaperResponse 交卷响应数据
     */
    private fun onSegmentOneSubmitResponse(submitPaperResponse: SubmitPaperResponse) {
        // The payload is used only for this null check and is then discarded.
        if (submitPaperResponse.data != null) {
            successCallback?.invoke()
        } else {
            errorCallback?.invoke("")
            NctLog.reportError(TAG, null, "请求结果为null")
        }
    }

    private companion object {
        const val TAG = "ExamViewModel#submitSegmentOnePaper"
    }
}
