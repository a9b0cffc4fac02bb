/*
 * After a successful save, cancels the first-part countdown, marks part one submitted, hides the
 * progress, and re-selects the current question.
 */
package cn.melberix.nctcontest.module.exam

// 保存成功后：取消倒计时 → 标记第一部分已提交 → 隐藏进度条 → 切换题目
internal class SaveSuccessAction(private val activity: ExamActivity) : () -> Unit {
    override fun invoke() {
        activity.firstCountDownTimer?.cancel()
        activity.mViewModel.studInExamInfo?.studentSegmentOneSubmitIs = true
        activity.saveLoading.hide()
        activity.selectQuestionWithSave(activity.mViewModel.currentIndex, false)
    }
}
