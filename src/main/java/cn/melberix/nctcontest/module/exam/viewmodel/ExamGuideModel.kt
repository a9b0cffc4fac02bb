/*
 * Holds an exam id and a playback position set by setters; guideShown starts true, and nothing
 * here reads them.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import com.melberix.net.base.BaseViewModel

class ExamGuideModel : BaseViewModel() {
    private var examId = 0L

    private var guideShown: Boolean = true

    private var playPosition = 0L

    fun setPlayPosition(position: Long) {
        playPosition = position
    }

    fun setExamId(id: Long) {
        examId = id
    }
}
