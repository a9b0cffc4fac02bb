package cn.melberix.nctcontest.net.bean.response

/**
 * Question takes these in a different order: questionId, score, sort, then questionType.
 */
class BlocklyQuestion(
        questionId: Int?,
        questionType: Int?,
        val questionTips: String?,
        val questionTitle: String?,
        val questionTitleVoice: String?,
        score: Int?,
        sort: Int?,
        val teacQuestOptRes: TeacQuestOptRes?
) : Question(questionId, score, sort, questionType)
