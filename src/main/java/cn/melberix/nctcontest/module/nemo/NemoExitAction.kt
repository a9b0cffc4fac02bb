/*
 * Confirm action for a tips popup: it leaves through the menu's fragment with exitFromTips, then
 * closes the popup.
 */
package cn.melberix.nctcontest.module.nemo

import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop

internal class NemoExitAction(private val nemoQuestionMenu: NemoQuestionMenu) {

    fun onConfirm(twoButtonTipsPop: TwoButtonTipsPop) {
        nemoQuestionMenu.fragment.exitFromTips()
        twoButtonTipsPop.dismiss()
    }
}
