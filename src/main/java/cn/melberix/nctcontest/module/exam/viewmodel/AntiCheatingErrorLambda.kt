/*
 * Turns a failed anti-cheating judgement request into a no-argument error notification, then
 * reports the ApiException under a fixed tag.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * 防作弊判定失败回调 Lambda 实现
 *
 * 功能：防作弊状态判定失败
 *   - 通知 errorCallback
 *   - 通过 NctLog.reportError() 上报错误日志
 */
internal class AntiCheatingErrorLambda(
    private val errorCallback: (() -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        onAntiCheatingError(apiException)
    }

    /**
     * 处理防作弊状态判定失败
     *
     * @param apiException API 异常信息
     */
    private fun onAntiCheatingError(apiException: ApiException) {
        // The callback runs before the report, so a throw from it skips the report, and the
        // callback never sees the exception.
        errorCallback?.invoke()
        NctLog.reportError(TAG, apiException)
    }

    private companion object {
        const val TAG = "ExamViewModel#judgeAntiCheating"
    }
}
