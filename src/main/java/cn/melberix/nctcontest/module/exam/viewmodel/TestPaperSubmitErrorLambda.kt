/*
 * Handles a failed test paper submission: it gives errorCallback the exception's code, then
 * reports the exception.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * 测试卷交卷请求失败回调 Lambda 实现
 *
 * 功能：测试卷交卷请求失败
 *   - 通过 errorCallback 回调错误码
 *   - 通过 NctLog.reportError() 上报错误日志
 */
internal class TestPaperSubmitErrorLambda(
    private val errorCallback: ((String) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        onTestPaperSubmitError(apiException)
    }

    /**
     * 处理测试卷交卷请求失败
     *
     * @param apiException API 异常信息（包含错误码和异常对象）
     */
    private fun onTestPaperSubmitError(apiException: ApiException) {
        errorCallback?.invoke(apiException.code)
        NctLog.reportError(TAG, apiException)
    }

    private companion object {
        /**
         * The tag is shared with TestPaperSubmitSuccessLambda, so request failures and null
         * results from the same submission are reported under one key.
         */
        const val TAG = "ExamViewModel#submitTestPaper"
    }
}
