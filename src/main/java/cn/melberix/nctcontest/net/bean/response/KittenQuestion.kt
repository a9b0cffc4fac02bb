/*
 * Kitten question with title, tips, voice and resource; passes id, score, sort, questionType to
 * Question in that order.
 */
package cn.melberix.nctcontest.net.bean.response

class KittenQuestion(
    id: Int?,
    questionType: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    score: Int?,
    sort: Int?,
    val teacQuestKittenRes: TeacQuestKittenRes?
) : Question(id, score, sort, questionType)
