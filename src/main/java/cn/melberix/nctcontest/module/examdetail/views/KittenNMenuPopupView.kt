/*
 * Popup menu for the KittenN screen that offers redo, quit, and a toggle that shows the question
 * panel. Click handlers and the question content are wired in onAttachedToWindow. All lookups go
 * through findViewCached, which stores each findViewById result per id. Dismissing hides the
 * question panel, so it is collapsed again whenever the popup is next shown. Full-screen video
 * requests from the embedded question view are forwarded to the callback given to
 * setFullVideoPlayCallback.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView
import cn.melberix.nctcontest.module.nemo.ui.QuitePopView
import cn.melberix.nctcontest.net.bean.response.KittenNQuestion
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show

class KittenNMenuPopupView(
    context: Context,
    private val question: KittenNQuestion?,
    private val listener: MenuActionListener?
) : QuitePopView(context) {

    interface MenuActionListener {
        fun onRedo()
        fun onQuit()
        fun onCheckQuestion()
    }


    private var fullVideoPlayCallback: ((String) -> Unit)? = null
    /**
     * Maps layout ids to the views already found. A null lookup result is stored as well, so a
     * missing id is never searched for again.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override val layoutResId: Int
        get() = R.layout.popup_menu_kitten

    /**
     * The !! throws if the layout has no ll_question. Hiding the panel happens before the base
     * dismiss runs.
     */
    override fun hidePop() {
        val taskLayout = findViewCached<LinearLayout>(R.id.ll_question)!!
        taskLayout.hide()
        super.hidePop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewCached<TextView>(R.id.tv_redo)!!.setDebouncedClickListener {
            listener?.onRedo()
        }

        findViewCached<TextView>(R.id.tv_quit)!!.setDebouncedClickListener {
            listener?.onQuit()
        }

        // The question view is filled only when there is a question with a non-null title.
        // playAfterLoaded is false so the voice stays silent when the menu opens.
        if (question != null && question.questionTitle != null) {
            val operationQuestionView = findViewCached<OperationQuestionView>(R.id.operationQuestion)!!
            operationQuestionView.bind(question, question.questionTitleVoice, false)
        }
        // The listener is notified first, then ll_question is toggled between shown and hidden.
        findViewCached<TextView>(R.id.tv_check_question)!!.setDebouncedClickListener {
            listener?.onCheckQuestion()
            val taskLayout = findViewCached<LinearLayout>(R.id.ll_question)!!
            if (taskLayout.visibility == View.VISIBLE) {
                taskLayout.hide()
            } else {
                taskLayout.show()
            }
        }

        findViewCached<OperationQuestionView>(R.id.operationQuestion)?.apply {
            // fullVideoPlayCallback is read when the request arrives, so the host may set it after
            // attach. runCatching swallows any exception the callback throws.
            setFullVideoPlayCallback {
                post {
                    runCatching {
                        fullVideoPlayCallback?.invoke(it)
                    }
                }
            }
        }
    }

    fun setFullVideoPlayCallback(callback: (String) -> Unit) {
        fullVideoPlayCallback = callback
    }

    /**
     * The first call for an id, for example R.id.tv_redo, runs findViewById and stores the result;
     * later calls return the stored view. The cast is unchecked, so a wrong T fails only where the
     * caller uses the result.
     */
    fun <T : View> findViewCached(resId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(resId) {
            findViewById(resId)
        } as T?
    }
}
