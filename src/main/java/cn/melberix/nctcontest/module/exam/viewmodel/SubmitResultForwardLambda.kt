/*
 * Passes a submission error message unchanged to the activity's SubmitCallback.onFail, and does
 * nothing if that callback is null.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.module.exam.ExamActivity

/** 交卷失败回调 */
internal class SubmitResultForwardLambda(
  private val submitResultCallback: ExamActivity.SubmitCallback?
) : (String) -> Unit {

  override fun invoke(errorMsg: String) {
    forwardResult(errorMsg)
  }

  /**
   * 交卷失败时透传错误信息到 Activity 的 SubmitCallback
   */
  private fun forwardResult(errorMsg: String) {
    submitResultCallback?.onFail(errorMsg)
  }
}
