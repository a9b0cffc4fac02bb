/*
 * Wraps an existing SingleQuestion for answer viewing by passing sixteen of its properties to the
 * superclass constructor and adding one flag.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * isSeeAnswer defaults to true when omitted; object properties such as the response list are
 * passed as references, not duplicated.
 */
class ViewAnswersSingleQuestion(
    question: SingleQuestion,
    val isSeeAnswer: Boolean = true
) : SingleQuestion(
    question.questionId,
    question.questionScore,
    question.questionTips,
    question.questionTitle,
    question.questionTitleVoice,
    question.optionColumnNum,
    question.examImageWidth,
    question.examImageHigh,
    question.questionType,
    question.serialNum,
    question.viewType,
    question.teacQuestItemResponseList,
    question.tipImageName,
    question.width,
    question.height,
    question.tipBgImgName
) {
}
