/*
 * Maps a failed question-progress request to errorCallback with the exception's code, then reports
 * the exception.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * 获取题目进度失败回调 Lambda 实现
 *
 * 功能：获取题目进度失败
 *   - 通过 errorCallback 回调错误码
 *   - 通过 NctLog.reportError() 上报错误日志
 */
internal class QuestionProgressErrorLambda(
    private val errorCallback: ((String) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        onQuestionProgressError(apiException)
    }

    /**
     * 处理获取题目进度失败
     *
     * @param apiException API 异常信息（包含错误码和异常对象）
     */
    private fun onQuestionProgressError(apiException: ApiException) {
        errorCallback?.invoke(apiException.code)
        NctLog.reportError(TAG, apiException)
    }

    private companion object {
        /**
         * The tag is the same as in QuestionProgressSuccessLambda, so request failures and null
         * results are both reported under one key.
         */
        const val TAG = "ExamViewModel#getStudQuestionProgress"
    }
}
