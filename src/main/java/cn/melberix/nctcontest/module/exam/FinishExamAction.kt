/*
 * On a successful hand-in, stops the Agora recording only when the view model reports one running,
 * shows a success toast, then finishes the exam.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.utils.ToastHelper

// 提交成功后的收尾动作
internal class FinishExamAction(private val activity: ExamActivity) : () -> Unit {
    override fun invoke() {
        if (activity.mViewModel.isRecording) {
            // 停止录像，回调为空
            activity.stopAgoraRecord(EmptyRecordCallback, EmptyStringCallback)
        }
        ToastHelper.showToastText("交卷成功", true)
        activity.finishExam()
    }
}
