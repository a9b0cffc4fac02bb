/*
 * Checks a test paper submission response: a non-null Int payload goes to successCallback, while a
 * null payload sends an empty string to errorCallback and is reported. Unlike the other submit
 * handlers, success here carries the response value on to the caller.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.SubmitPaperV2Response
import cn.melberix.nctcontest.utils.NctLog

/**
 * 测试卷交卷请求成功回调 Lambda 实现
 *
 * 功能：测试卷交卷请求成功
 *   - 检查交卷响应数据是否有效（data != null）
 *   - 有效则通知调用方交卷成功
 *   - 无效则记录错误日志并回调错误提示
 */
internal class TestPaperSubmitSuccessLambda(
    private val successCallback: ((Int) -> Unit)?,
    private val errorCallback: ((String) -> Unit)?
) : (SubmitPaperV2Response) -> Unit {

    override fun invoke(submitPaperV2Response: SubmitPaperV2Response) {
        onTestPaperSubmitResponse(submitPaperV2Response)
    }

    /**
     * 处理测试卷交卷响应
     *
     * @param submitPaperV2Response 测试卷交卷响应数据
     */
    private fun onTestPaperSubmitResponse(submitPaperV2Response: SubmitPaperV2Response) {
        if (submitPaperV2Response.data != null) {
            successCallback?.invoke(submitPaperV2Response.data)
        } else {
            // The error notification comes before the report, so a callback that throws skips the
            // report.
            errorCallback?.invoke("")
            NctLog.reportError(TAG, null, "请求结果为null")
        }
    }

    private companion object {
        const val TAG = "ExamViewModel#submitTestPaper"
    }
}
