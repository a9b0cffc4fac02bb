/*
 * Response data holding a question list, question type, question count and total score, all
 * nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class BlocklyQuestionOptData(
    val list: List<BlocklyQuestion>?,//题目列表
    val questionType: Int?,//问题类型
    val totalQuestion: Int?,//共有多少题
    val totalScore: Int?//总分数
)
