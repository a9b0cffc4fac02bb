/*
 * Shows toasts with a custom layout, an optional success or failure icon and a fixed position in
 * the upper middle of the screen. Both showToast overloads cancel the previous toast first, so at
 * most one tracked toast is on screen, and both return silently off the main thread.
 * ToastWindowListener clears the tracked toast once its view leaves the window.
 */
package com.melberix.base.ui

import android.app.Application
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import cn.melberix.nctcontest.R
import com.melberix.core.util.ScreenUtils
import com.melberix.core.util.Utils

object ToastUtil {

    private val context: Application by lazy {
        Utils.getApp()
    }

    /**
     * Last toast shown; replaced on each show and cleared when its view detaches.
     */
    private var currentToast: Toast? = null

    /**
     * 构建 Toast 布局
     * 屏幕中上部居中
     */
    private fun buildToastView(toast: Toast, iconType: Int): TextView {
        val toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null)
        toastView.viewTreeObserver.addOnWindowAttachListener(ToastWindowListener(toastView))
        toastView.setBackgroundResource(R.drawable.bg_toast)
        val tv = toastView.findViewById<TextView>(R.id.toast_tv)
        val ivSuccess = toastView.findViewById<ImageView>(R.id.iv_toast)
        // 0：成功图标，1：失败图标，2：无图标
        when (iconType) {
            0 -> {
                ivSuccess.visibility = View.VISIBLE
                ivSuccess.setImageResource(R.drawable.toast_success)
            }

            1 -> {
                ivSuccess.visibility = View.VISIBLE
                ivSuccess.setImageResource(R.drawable.toast_fail)
            }

            2 -> {
                ivSuccess.visibility = View.GONE
            }
        }

        //toast纵坐标
        val gravityY = (ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(context, 418f)) / 2 + ScreenUtils.dpToPx(context, 109f)
        // Offset from the top: on a 2000px screen at density 3, (2000 − 1254) / 2 + 327 = 700px.
        toast.setGravity(Gravity.TOP, 0, gravityY)
        toast.view = toastView
        return tv
    }

    /**
     * 屏幕中上部居中，非主线程调用时不显示
     */
    @MainThread
    @JvmStatic
    fun showToast(@StringRes resId: Int, iconType: Int) {
        if (!isMainThread()) {
            return
        }

        currentToast?.cancel()
        currentToast = null

        // The message given here is replaced by the custom view set in buildToastView, so the text
        // is set again on its TextView.
        val toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
        val messageView = buildToastView(toast, iconType)
        messageView.setText(resId)
        toast.show()

        currentToast = toast
    }

    /**
     * 屏幕中上部居中，非主线程调用或文本为空时不显示
     */
    @MainThread
    @JvmStatic
    fun showToast(
        text: String?,
        iconType: Int,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        if (!isMainThread()) {
            return
        }
        // Null or empty text returns before the cancel, so the current toast stays up.
        if (TextUtils.isEmpty(text)) {
            return
        }
        currentToast?.cancel()
        currentToast = null

        val toast = Toast.makeText(context, text, duration)
        val messageView = buildToastView(toast, iconType)
        messageView.text = text
        toast.show()

        currentToast = toast
    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    class ToastWindowListener constructor(private val view: View?) : ViewTreeObserver.OnWindowAttachListener {

        override fun onWindowAttached() {}

        override fun onWindowDetached() {
            view?.viewTreeObserver?.removeOnWindowAttachListener(this)
            // Clears the tracking only when the detached view belongs to the current toast, so an
            // older toast detaching late leaves a newer one alone.
            if (currentToast?.view === view) {
                currentToast?.cancel()
                currentToast = null
            }
        }
    }
}
