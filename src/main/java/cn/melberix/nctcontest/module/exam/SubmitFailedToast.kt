/*
 * Submit failure callback that ignores the server message and shows a fixed retry toast.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.utils.ToastHelper

// 提交失败回调
internal object SubmitFailedToast : (String) -> Unit {
    override fun invoke(message: String) {
        ToastHelper.showToastMessage("提交失败，请重试")
    }
}
