/*
 * Ties the exam fragment and an optional question to a lazily built top menu, whose button presses
 * come back through NemoMenuCallbackImpl. It also shows a leave prompt with two actions: one only
 * closes the prompt, and the other invokes the fragment's pending callback with an empty string
 * and false before closing. After a failed submit it reopens the menu.
 */
package cn.melberix.nctcontest.module.nemo

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.nemo.ui.NemoTopMenuView
import cn.melberix.nctcontest.net.bean.response.NemoQuestion

class NemoQuestionMenu(internal val fragment: ExamNemoFragment, val question: NemoQuestion?) {
    // 主menu
    val topMenu by lazy {
        // Built on first access, so the fragment must have a context by then, since requireContext
        // throws otherwise.
        NemoTopMenuView(
            fragment.requireContext(), question, NemoMenuCallbackImpl(this)
        )
    }

    fun showLeaveTips() {
        TwoButtonTipsPop.show(
            fragment.context, DismissTipsAction::onDismiss, { tips ->
                fragment.pendingCallback?.invoke("", false)
                tips.dismiss()
            }, leftText = ResourceUtils.getString2(R.string.immediately_submit),
            contentText = ResourceUtils.getString2(R.string.leave_exam_tips),
            rightText = ResourceUtils.getString2(R.string.automatic_transmit)
        )
    }

    /** A submit the user started failed: the menu opens again, so quitting can be retried. */
    fun onSubmitFailed() {
        topMenu.showPop()
    }

    fun release() {

    }
}
