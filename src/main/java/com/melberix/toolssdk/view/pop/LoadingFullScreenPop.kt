/*
 * Wraps a LoadingFullScreenView in a full-screen popup created by the companion show, which sets
 * listener before handing the popup to the XPopup.Builder. The initPopupContent() override finds the view and passes
 * the listener down. The dismiss() override stops the animation first, and the show() override restores the
 * loading state before super.show(). setModel switches the view to its error state.
 */
package com.melberix.toolssdk.view.pop

import android.content.Context

import com.melberix.toolssdk.R
import com.melberix.toolssdk.model.LoadingModel
import com.lanreza.commonui.xpopup.XPopup
import com.lanreza.commonui.xpopup.core.BasePopupView
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView

class LoadingFullScreenPop(context: Context) : FullScreenPopupView(context) {
    var listener: LoadingListener? = null

    private var loadingView: LoadingFullScreenView? = null

    companion object {
        fun create(context: Context, listener: LoadingListener): LoadingFullScreenPop = show(context, listener)

        fun show(context: Context, listener: LoadingListener): LoadingFullScreenPop {
            return XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(LoadingFullScreenPop(context).apply {
                    this.listener = listener
                }) as LoadingFullScreenPop
        }
    }

    fun showLoading() { show() }
    fun hideLoading() { dismiss() }
    fun hide() { dismiss() }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_fullscreen_loading
    }

    override fun initPopupContent() {
        super.initPopupContent()

        loadingView = findViewById(R.id.view_loading)
        // Copied once here, so assigning listener later does not reach the view.
        loadingView?.listener = listener
    }

    override fun dismiss() {
        // 主动停止loading动画
        loadingView?.stopAnimation()
        super.dismiss()
    }

    override fun show(): BasePopupView {
        loadingView?.showLoading()
        return super.show()
    }

    fun setModel(model: LoadingModel) {
        loadingView?.bindModel(model)
    }

    interface LoadingListener {
        fun onRetry()
        fun onClose()
    }
}
