/*
 * An open Question subtype for a question with option items, image sizes and tip images; the
 * shared id, type, number and score go to Question.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * optionColumnNum falls back to 1 when omitted; width and height are var, so they can be set after
 * construction.
 */
open class SingleQuestion(
    questionId: Int?,
    questionType: Int?,
    val questionTips: String?,
    val questionTitle: String?,
    val questionTitleVoice: String?,
    val optionColumnNum: Int = 1,
    val examImageWidth: Int,
    val examImageHigh: Int,
    score: Int?,
    questionNum: Int?,
    val viewType: Int?,
    val teacQuestItemResponseList: List<TeacQuestItemResponse>?,
    val tipImageName: String?,
    var width: Int?,
    var height: Int?,
    val tipBgImgName: String?
) : Question(questionId, questionType, questionNum, score)
