/*
 * Shows a full-screen overlay above its own children for both a loading state and an error state
 * with state buttons. A single LoadingFullScreenView is created lazily, attached on demand and
 * reused, so showLoading, showError and setStateButtonsListener all act on the same instance, and
 * removeLoadingViews detaches it without discarding it.
 */
package com.melberix.toolssdk.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melberix.toolssdk.error.ErrorMessages
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.melberix.toolssdk.view.pop.LoadingFullScreenView

class ToolsWebViewBiz : FrameLayout {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style)

    private var loadingView: LoadingFullScreenView? = null
    private var contentView: View? = null

    /**
     * Lazy creation keeps one overlay for the view's lifetime, so a listener set before the first
     * show still applies once the overlay is shown.
     */
    private fun ensureLoadingView() {
        if (loadingView == null) {
            loadingView = LoadingFullScreenView(context)
        }
    }

    private fun attachLoadingView() {
        // Skipping a view that already has a parent avoids adding the overlay twice, which addView
        // rejects with an exception.
        if (loadingView != null && loadingView!!.parent == null) {
            addView(
                loadingView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    fun removeLoadingViews() {
        Log.d("加载过程","移除view")
        removeView(contentView)
        removeView(loadingView)
    }

    fun showError(code: Int) {
        Log.d("加载过程","显示加载错误")
        ensureLoadingView()
        attachLoadingView()
        loadingView?.bindModel(ErrorMessages.getErrorMessage(code))
    }

    fun showLoading() {
        Log.d("加载过程","显示加载中")
        ensureLoadingView()
        attachLoadingView()
        loadingView?.showLoading()
    }

    fun setStateButtonsListener(listener: LoadingFullScreenPop.LoadingListener) {
        ensureLoadingView()
        loadingView?.setButtonsOnClickListener(listener)
    }
}
