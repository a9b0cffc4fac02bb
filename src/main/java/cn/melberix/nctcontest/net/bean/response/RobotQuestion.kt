/*
 * A question type that adds a title, tips, voice and a scratch resource, while its score and
 * answer state stay in Question.
 */
package cn.melberix.nctcontest.net.bean.response

class RobotQuestion (
    questionId: Int?,
    questionScore: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    questionType: Int?,
    serialNum: Int?,
    val teacQuestScratchRes: TeacQuestScratchRes?//智能机器人
):Question(questionId,questionScore,serialNum,questionType)
