/*
 * Save failure handling: hides the saving progress, shows a fixed network-error toast that ignores
 * the message, and plays the error sound.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.utils.ToastHelper

// 提交/保存失败回调：隐藏进度条 + Toast + 播放错误音
internal class SaveFailureHandler(private val activity: ExamActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.saveLoading.hide()
        ToastHelper.showToastMessage("试卷提交失败，请检查网络后重试")
        activity.playSound(R.raw.sound_error)
    }
}
