/*
 * A Question subtype for scratch items: id, type, score and number go to Question, while title,
 * tips, voice and teacQuestScratchRes stay here.
 */
package cn.melberix.nctcontest.net.bean.response

class ScratchQuestion(
    questionId: Int?,
    questionType: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    score: Int?,
    questionNum: Int?,
    val teacQuestScratchRes: TeacQuestScratchRes?
) : Question(questionId, score, questionNum, questionType)
