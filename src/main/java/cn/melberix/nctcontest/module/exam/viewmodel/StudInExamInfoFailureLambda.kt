/*
 * Handles a failed request for in-exam configuration: it passes the exception's code to
 * errorCallback and then reports the exception under its own tag.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * 获取考试配置信息失败回调 Lambda 实现
 *
 * 功能：获取考试配置信息失败时通知调用方
 *   - 通过 errorCallback 回调错误码
 *   - 通过 NctLog.reportError() 上报错误日志
 */
internal class StudInExamInfoFailureLambda(
    private val errorCallback: ((String) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        onStudInExamInfoError(apiException)
    }

    /**
     * 处理获取考试信息失败
     *
     * @param apiException API 异常信息（包含错误码和异常对象）
     */
    private fun onStudInExamInfoError(apiException: ApiException) {
        // Because the callback runs first, a throw from it leaves the failure unreported.
        errorCallback?.invoke(apiException.code)
        NctLog.reportError(TAG, apiException)
    }

    private companion object {
        const val TAG = "ExamViewModel#getStudInExamInfo"
    }
}
