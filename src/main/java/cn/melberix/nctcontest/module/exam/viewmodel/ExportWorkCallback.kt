/*
 * Takes a work export result as a code and a message, and logs them with question and exam
 * identifiers read from ExamViewModel. It then reports a failed submission to the activity's
 * SubmitCallback. The view model is read when the export finishes, so the logged fields show its
 * state at that moment.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.Question
import cn.melberix.nctcontest.utils.NctLog

/**
 * Kids作品导出结果回调 Lambda 实现
 *
 * 功能：作品导出结果上报与回调分发
 *   - 构建日志上下文（导出结果参数、题目信息、考试信息）
 *   - 通过 NctLog.logNemo() 上报导出结果
 *   - 通过 SubmitCallback.onFail() 通知交卷失败
 */
internal class ExportWorkCallback(
    private val examQuestion: Question?,
    private val examViewModel: ExamViewModel,
    private val submitResultCallback: ExamActivity.SubmitCallback?
) : (Int, String) -> Unit {

    override fun invoke(errorCode: Int, errorMsg: String) {
        onExportResult(errorCode, errorMsg)
    }

    /**
     * 处理导出结果回调
     *
     * @param errorCode 导出结果错误码
     * @param errorMsg 导出结果消息
     */
    private fun onExportResult(errorCode: Int, errorMsg: String) {
        val examInfo = examViewModel.getExamInfo()
        // Every value is a string: a null question, id or exam info becomes the text "null", and
        // workUrl is "null" unless the question is a KidsQuestion whose nested objects are both
        // present.
        NctLog.logNemo(
            TAG,
            null,
            null,
            mapOf(
                "code" to "$errorCode",
                "msg" to "$errorMsg",
                "questionId" to "${examQuestion?.questionId}",
                "workUrl" to (examQuestion as? KidsQuestion)?.teacQuestOptRes?.questionOptInitUrl.toString(),
                "examinationId" to "${examInfo?.examinationId}",
                "paperId" to "${examViewModel.getPaperId()}"
            )
        )
        // This runs for every result, whatever errorCode holds, and always with an empty message.
        submitResultCallback?.onFail("")
    }

    private companion object {
        const val TAG = "ExamViewModel#exportWork"
    }
}
