package com.melberix.base.ui

import androidx.annotation.StringRes

/*
 * Toast类型
 * 0表示成功，1表示失败，2表示无图标的文字Toast
 */

/**
 * 默认失败 Toast
 */
fun showToast(@StringRes resId: Int) {
    // Icon type 1 shows the failure icon.
    ToastUtil.showToast(resId, 1)
}

/**
 * 默认失败 Toast
 * 屏幕中上部居中
 */
fun showToast(text: String?) {
    // Null or empty text shows nothing.
    ToastUtil.showToast(text, 1)
}

/** The failure toasts above under the names their callers use. */
object ToastHelper {
    @JvmStatic
    fun showToast(@StringRes resId: Int) = com.melberix.base.ui.showToast(resId)

    @JvmStatic
    fun showToast(text: String?) = com.melberix.base.ui.showToast(text)

    @JvmStatic
    fun show(text: String?) = showToast(text)
}

object ToastUtils {
    fun show(text: String?) = ToastHelper.show(text)
}
