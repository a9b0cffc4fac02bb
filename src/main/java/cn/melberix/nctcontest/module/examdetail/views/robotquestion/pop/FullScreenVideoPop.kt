/*
 * Places a view supplied by the caller inside a full-screen popup that opens with no animation.
 * show only configures an XPopup.Builder and returns the popup from asCustom, and it makes no
 * further call on the result. The caller keeps that result and decides what to do with it next.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion.pop

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

class FullScreenVideoPop(val mContext: Context, val view: View, callback: () -> Unit) :
    FullScreenPopupView(mContext) {

    companion object {
        fun show(mContext: Context, view: View, callback: () -> Unit): BasePopupView {
            return XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .hasBlurBg(false)
                .isDestroyOnDismiss(false)
                .autoDismiss(true)
                .asCustom(FullScreenVideoPop(mContext, view, callback))
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_full_screen_video
    }

    override fun onCreate() {
        super.onCreate()
        // The caller's view is added to the layout root at match-parent size (-1, -1). Android's
        // addView throws if that view already has a parent, so it must be detached first.
        findViewById<ConstraintLayout>(R.id.root).addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
