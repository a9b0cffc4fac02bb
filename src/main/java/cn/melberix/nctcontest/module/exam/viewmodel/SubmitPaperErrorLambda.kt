package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * Kids交卷请求失败回调 Lambda 实现
 *
 * 功能：Kids交卷请求失败
 *   - 通过 errorCallback 回调错误码
 *   - 通过 NctLog.reportError() 上报错误日志
 */
internal class SubmitPaperErrorLambda(
    private val errorCallback: ((String) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        onSubmitPaperError(apiException)
    }

    /**
     * 处理交卷请求失败
     *
     * @param apiException API 异常信息（包含错误码和异常对象）
     */
    private fun onSubmitPaperError(apiException: ApiException) {
        // The caller receives the code first; the log call runs afterwards regardless of whether a
        // callback exists.
        errorCallback?.invoke(apiException.code)
        NctLog.reportError(TAG, apiException)
    }

    private companion object {
        /**
         * Same tag as the submit success handler, so both outcomes of one request group together
         * in logs.
         */
        const val TAG = "ExamViewModel#submitPaper"
    }
}
