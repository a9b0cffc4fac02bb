/*
 * Nemo question with bcm URL, demo video and options; workVersion is mutable; hands Question id,
 * questionType, sort, score in that order.
 */
package cn.melberix.nctcontest.net.bean.response

class NemoQuestion(
    id: Int?,
    score: Int?,
    val questionTitle: String?,
    questionType: Int?,
    val questionTitleVoice: String?,
    sort: Int?,
    var workVersion: String?,
    val bcmUrl: String?,
    val questionTips: String?,
    val demoVideo: String?,
    val teacQuestOptRes: TeacQuestOptRes?
) : Question(id, questionType, sort, score)
