/*
 * Holds a list of Python questions with type, count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

data class PythonQuestionData(
    val list: List<PythonQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
