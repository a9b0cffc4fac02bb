/*
 * Nullable page of Nemo questions with question type, count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

class NemoQuestionOptData(
    val list: List<NemoQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
