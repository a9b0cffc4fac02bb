/*
 * Counts a paper submission as successful only when the response data is non-null, and then calls
 * successCallback with no arguments. Otherwise errorCallback receives an empty string and the null
 * result is reported.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.SubmitPaperResponse
import cn.melberix.nctcontest.utils.NctLog

/**
 * Kids交卷请求成功回调 Lambda 实现
 *
 * 功能：Kids交卷请求成功
 *   - 检查交卷响应数据是否有效（data != null）
 *   - 有效则通知调用方交卷成功
 *   - 无效则记录错误日志并回调错误提示
 */
internal class SubmitPaperSuccessLambda(
    private val successCallback: (() -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (SubmitPaperResponse) -> Unit {

    override fun invoke(submitPaperResponse: SubmitPaperResponse) {
        onSubmitPaperResponse(submitPaperResponse)
    }

    /**
     * 处理交卷响应
     *
     * @param submitPaperResponse 交卷响应数据
     */
    private fun onSubmitPaperResponse(submitPaperResponse: SubmitPaperResponse) {
        // The check and its order match SegmentOneSubmitSuccessLambda; only the log tag differs.
        if (submitPaperResponse.data != null) {
            successCallback?.invoke()
        } else {
            errorCallback?.invoke("")
            NctLog.reportError(TAG, null, "请求结果为null")
        }
    }

    private companion object {
        const val TAG = "ExamViewModel#submitPaper"
    }
}
