/*
 * A drop-down menu built on QuitePopView. It wires the redo, quit and check buttons to a
 * TopMenuCallback, binds the question title when there is one, and shows or hides a question
 * panel. The panel's state lives in isQuestionVisible: each check click flips it after calling
 * onCheck. hidePop resets it to false and hides the panel, so the menu always reopens with the
 * panel closed.
 */
package cn.melberix.nctcontest.module.nemo.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView
import cn.melberix.nctcontest.net.bean.response.NemoQuestion

class NemoTopMenuView(context: Context, val nemoQuestion: NemoQuestion?, val callback: TopMenuCallback) :
    QuitePopView(context) {
    /**
     * True while the question panel is shown; kept in step with the panel's visibility by the
     * check click and by hidePop.
     */
    var isQuestionVisible = false
    /**
     * Runs after super so the layout from layoutResId is already inflated and these ids resolve.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<View>(R.id.redo).setDebouncedClickListener {
            callback.onRedo()
        }

        findViewById<View>(R.id.quit).setDebouncedClickListener {
            callback.onQuit()
        }

        // Title binding is skipped when there is no question or when its title is null.
        nemoQuestion?.also { nemo ->
            if (nemo.questionTitle != null) {
                findViewById<OperationQuestionView>(R.id.view_question_title).apply {
                    bind(nemo, nemo.questionTitleVoice, false)
                }
            }
        }
        findViewById<View>(R.id.check_question).setDebouncedClickListener {
            callback.onCheck()
            if(isQuestionVisible){
                findViewById<LinearLayout>(R.id.ll_question).hide()
            }else{
                findViewById<LinearLayout>(R.id.ll_question).show()
            }
            isQuestionVisible = !isQuestionVisible

        }
    }
    override fun hidePop() {
        super.hidePop()
        isQuestionVisible = false
        findViewById<LinearLayout>(R.id.ll_question).hide()
    }

    /**
     * Read by QuitePopView on its first attach to inflate this menu's layout.
     */
    override val layoutResId: Int
        get() = R.layout.nemo_top_menu_view

    interface TopMenuCallback {
        fun onRedo()
        fun onCheck()
        fun onQuit()
    }
}
