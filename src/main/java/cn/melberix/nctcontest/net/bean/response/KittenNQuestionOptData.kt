/*
 * Holds a question list with its question type, question count and total score; every field may be
 * null.
 */
package cn.melberix.nctcontest.net.bean.response

class KittenNQuestionOptData(
    val list: List<KittenNQuestion>?,//问题列表完整结构
    val questionType: Int?, //题目类型
    val totalQuestion: Int?, //总题数
    val totalScore: Int?, //总分
)
