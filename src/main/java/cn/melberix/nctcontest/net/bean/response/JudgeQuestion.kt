/*
 * Holds one question's display data on top of Question. The base class gets id, difficulty, score,
 * type and tag. Every other constructor argument is stored here as a read-only property. Only
 * width and height are mutable. The class is open so other question types can extend it.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * The superclass call passes id, difficulty, score and questionType in that order, which differs
 * from this constructor's order, so match the arguments by name.
 */
open class JudgeQuestion(
    id: Int?,
    questionType: Int?,
    difficulty: Int?,
    score: Int?,
    questionTitle: String?,
    questionTitleVoice: String?,
    questionTips: String?,
    viewType: Int?,
    tipImageName: String?,
    tipBgImgName: String?,
    examImageWidth: Int?,
    examImageHigh: Int?,
    examImageName: String?,
    dragFrames: String?,
    optionColumnNum: Int?,
    demoVideo: String?,
    toolVersion: Int?,
    boxTemplateId: String?,
    answerAnalysis: String?,
    var width: Int?,
    var height: Int?,
    teacQuestItemResponseList: MutableList<TeacQuestItemResponse>?,
    tag: String? = null,
) : Question(id, difficulty, score, questionType, tag = tag) {
    val questionTitle: String? = questionTitle

    val questionTitleVoice: String? = questionTitleVoice

    val questionTips: String? = questionTips

    val viewType: Int? = viewType

    val tipImageName: String? = tipImageName

    val tipBgImgName: String? = tipBgImgName

    val examImageWidth: Int? = examImageWidth

    val examImageHigh: Int? = examImageHigh

    val examImageName: String? = examImageName

    val dragFrames: String? = dragFrames

    val optionColumnNum: Int? = optionColumnNum

    val demoVideo: String? = demoVideo

    val toolVersion: Int? = toolVersion

    val boxTemplateId: String? = boxTemplateId

    val answerAnalysis: String? = answerAnalysis

    /**
     * The caller's list is stored as given, so later changes to that list show here too.
     */
    val teacQuestItemResponseList: MutableList<TeacQuestItemResponse>? = teacQuestItemResponseList

}
