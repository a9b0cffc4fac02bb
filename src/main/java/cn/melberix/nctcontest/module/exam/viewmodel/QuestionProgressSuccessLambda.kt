/*
 * Splits a question-progress response: a non-null payload goes to successCallback, and a null one
 * sends an empty string to errorCallback and writes an error report. Null callbacks are skipped,
 * so a missing errorCallback still leaves the report in place.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponse
import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponseData
import cn.melberix.nctcontest.utils.NctLog

/**
 * 获取题目进度成功回调 Lambda 实现
 *
 * 功能：获取题目进度成功
 *   - 检查响应数据是否有效（data != null）
 *   - 有效则通知调用方获取进度数据
 *   - 无效则记录错误日志并回调错误提示
 */
internal class QuestionProgressSuccessLambda(
    private val successCallback: ((StudQuestionProgressResponseData) -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (StudQuestionProgressResponse) -> Unit {

    override fun invoke(progressResponse: StudQuestionProgressResponse) {
        onQuestionProgressResponse(progressResponse)
    }

    /**
     * 处理题目进度响应
     *
     * @param progressResponse 题目进度响应数据
     */
    private fun onQuestionProgressResponse(progressResponse: StudQuestionProgressResponse) {
        if (progressResponse.data != null) {
            successCallback?.invoke(progressResponse.data)
        } else {
            // The notification comes before the report, so an exception from errorCallback
            // prevents the report.
            errorCallback?.invoke("")
            NctLog.reportError(TAG, null, "请求结果为null")
        }
    }

    private companion object {
        const val TAG = "ExamViewModel#getStudQuestionProgress"
    }
}
