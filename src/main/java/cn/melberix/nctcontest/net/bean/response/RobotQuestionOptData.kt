/*
 * Holds a list of robot questions with type, count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

class RobotQuestionOptData(
    val `list`: List<RobotQuestion>?,
    val questionType: Int?,
    val totalQuestion: Int?,
    val totalScore: Int?
)
