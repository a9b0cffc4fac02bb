/*
 * Handles the top menu's button callbacks for the menu it is built with. Redo opens a tips popup
 * whose confirm action leaves through NemoExitAction. Check does nothing. Quit exits at once.
 * After redo and after quit, the menu is hidden.
 */
package cn.melberix.nctcontest.module.nemo

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.nemo.ui.NemoTopMenuView

class NemoMenuCallbackImpl(private val menu: NemoQuestionMenu) : NemoTopMenuView.TopMenuCallback {
    override fun onRedo() {
        TwoButtonTipsPop.show(menu.fragment.context, NemoExitAction(menu)::onConfirm,
            contentText = ResourceUtils.getString2(R.string.redo_tips),
            voiceUrl = "https://media.example/14.mp3")
        menu.topMenu.hidePop()
    }

    /**
     * Nothing to do here, because NemoTopMenuView toggles the question panel itself after calling
     * this.
     */
    override fun onCheck() {

    }

    override fun onQuit() {
        menu.fragment.exitNemo()
        menu.topMenu.hidePop()
    }
}
