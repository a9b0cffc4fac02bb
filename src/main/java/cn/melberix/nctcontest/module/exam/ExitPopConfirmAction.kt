package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.module.exam.view.CountDownOneButtonPop

/**
 * Action for the countdown pop: stops the recording if monitoring is on, dismisses the pop and finishes the exam
 */
class ExitPopConfirmAction(private val activity: ExamActivity) : (CountDownOneButtonPop) -> Unit {
    override fun invoke(button: CountDownOneButtonPop) {
        // Stopping the recording is only requested when monitoring is required. It is not awaited,
        // so the pop is dismissed and the exam finished straight away.
        if (activity.mViewModel.isMonitorRequired()) {
            activity.stopAgoraRecord(StopRecordAction, EmptyStringAction)
        }
        button.dismiss()
        activity.finishExam()
    }
}
