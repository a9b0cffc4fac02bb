/*
 * Passes the code of a failed student-answer request to errorCallback and then reports the
 * exception; when the callback is null, only the report happens.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException

/**
 * 获取学生答案失败回调 Lambda 实现
 *
 * 功能：获取学生答案失败时回调错误码并记录错误日志
 */
internal class StudentAnswerErrorLambda(
    private val errorCallback: ((String) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(apiException: ApiException) {
        onStudentAnswerError(apiException)
    }

    /**
     * 处理获取学生答案失败
     *
     * @param apiException API 异常信息
     */
    private fun onStudentAnswerError(apiException: ApiException) {
        // A String code is expected here, matching the callback's type, so no conversion takes
        // place.
        errorCallback?.invoke(apiException.code)
        NctLog.reportError(TAG, apiException)
    }

    private companion object {
        const val TAG = "ExamViewModel#getStudQuestionAnswer"
    }
}
