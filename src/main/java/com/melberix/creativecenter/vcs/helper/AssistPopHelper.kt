/*
 * Builds a BcmProgressPop with a reminder text and one button label, then shows it through
 * PopupBuilder with no animation, no shadow background and no dismissal on outside taps.
 */
package com.melberix.creativecenter.vcs.helper

import android.content.Context
import com.melberix.creativecenter.vcs.callback.ProgressPopListener
import com.melberix.creativecenter.vcs.pop.BcmProgressPop
import com.lanreza.commonui.popup.core.PopupBuilder
import com.lanreza.commonui.xpopup.enums.PopupAnimation

/**
 * 求助提示弹窗创建类
 */
object AssistPopHelper {
    fun createRemindPop(
        ctx: Context,
        remindStr: String,
        btnStr: String,
        mListener: ProgressPopListener
    ): BcmProgressPop {
        val commonPop = BcmProgressPop(ctx, false, mListener).apply {
            setInfoAndButton(remindStr, btnStr)
        }
        // The popup is already showing when this returns, and the caller gets that same instance
        // back.
        PopupBuilder(ctx)
            .popupAnimation(PopupAnimation.NoAnimation)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(commonPop)
            .show()
        return commonPop
    }
}
