package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingData
import cn.melberix.nctcontest.utils.ToastHelper

/**
 * Shows a toast for an anti-cheat result, depending on how many AI detections are allowed
 */
class AntiCheatResultCoroutine(
    private val data: JudgeAntiCheatingData,
    private val activity: ExamActivity
) {
    fun run() {
        // An isLeave value of null or false is treated as a face mismatch.
        val cheatType = if (data.isLeave == true) "检测到离开摄像头" else "检测到屏幕中非本人"
        val cheatCount = data.cheatCount ?: 0
        // This uses the same threshold rule as screen toggles: missing exam info gives a limit of
        // 0, and a null count counts as 0.
        if (cheatCount > activity.mViewModel.studInExamInfo?.examinationInvigilageAiTimes ?: 0) {
            ToastHelper.showSimpleToast(cheatType)
        } else {
            ToastHelper.showToastText(cheatType)
        }
    }
}
