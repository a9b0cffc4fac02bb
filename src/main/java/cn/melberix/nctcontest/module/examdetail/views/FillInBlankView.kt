/*
 * Builds the answer view for a fill-in-the-blank question. It inflates the layout, shows the
 * question through OperationQuestionView together with its title voice, and fills the input box
 * with the stored answer. After that, every edit is written back into the question object, so the
 * caller reads the user's answer straight from question.userAnswer.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView
import cn.melberix.nctcontest.net.bean.response.FillQuestion

/**
 * 填空题作答：题干与 FillInBlankViewAnswers 一样由 OperationQuestionView 展示，输入框的内容即为答案
 */
class FillInBlankView(
    context: Context,
    val question: FillQuestion,
    val discoverMediaManager: AudioPlayerManager
) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fill_in_blank_view, this)
        setBackgroundResource(R.drawable.ic_bg_judge_view_answers)
        // Passes the question, its title voice and the flag true to the board view, which shows
        // the question.
        findViewById<OperationQuestionView>(R.id.judge_board_view).bind(question, question.questionTitleVoice, true)
        findViewById<EditText>(R.id.tv_content).apply {
            // The stored answer is set before the listener below is attached, so this prefill is
            // not written back as an edit.
            setText(question.userAnswer)
            // Trimmed on every change: typing "  abc " stores "abc", and clearing the box stores
            // "".
            doAfterTextChanged { question.userAnswer = it?.toString()?.trim() }
        }
    }
}
