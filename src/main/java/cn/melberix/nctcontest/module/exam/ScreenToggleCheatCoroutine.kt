package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.net.bean.response.SaveCheatingRecordData
import cn.melberix.nctcontest.utils.ToastHelper

/**
 * Shows a toast for a recorded screen toggle, depending on how many toggles are allowed
 */
class ScreenToggleCheatCoroutine(
    private val data: SaveCheatingRecordData,
    private val activity: ExamActivity
) {
    fun run() {
        // Handle case where cheat count is null
        val cheatCount = data.cheatCount ?: 0
        // Above the allowed toggle count the simple toast is used, otherwise the text toast. With
        // no exam info the limit is 0, so a count of 1 or more takes the first branch.
        if (cheatCount > activity.mViewModel.studInExamInfo?.examinationScreenToggleTimes ?: 0) {
            ToastHelper.showSimpleToast("检测到切屏")
        } else {
            ToastHelper.showToastText("检测到切屏")
        }
    }
}
