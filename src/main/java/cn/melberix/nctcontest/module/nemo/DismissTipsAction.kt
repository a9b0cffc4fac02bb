/*
 * Supplies a button action that only dismisses the two-button tips popup passed to it.
 */
package cn.melberix.nctcontest.module.nemo

import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop

internal object DismissTipsAction {

    fun onDismiss(twoButtonTipsPop: TwoButtonTipsPop) {
        twoButtonTipsPop.dismiss()
    }
}
