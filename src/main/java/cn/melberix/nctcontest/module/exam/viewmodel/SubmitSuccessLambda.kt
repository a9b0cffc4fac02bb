/*
 * Adapts a no-argument success lambda into SubmitCallback.onSuccess, and does nothing when the
 * callback is null.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.module.exam.ExamActivity

/** 交卷成功回调 */
internal class SubmitSuccessLambda(
  private val submitResultCallback: ExamActivity.SubmitCallback?
) : () -> Unit {

  override fun invoke() = onSuccess()

  /**
   * 通知 Activity 交卷完成
   */
  private fun onSuccess() {
    submitResultCallback?.onSuccess()
  }
}
