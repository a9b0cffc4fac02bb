package cn.melberix.nctcontest.net.bean.response

// 包含是否可以查看答案等参数的数据
class ViewAnswersJudegQuestion(
    question: JudgeQuestion,
    val isSeeAnswer: Boolean = true // 是否可以查看答案
) : JudgeQuestion(
    id = question.questionId,
    questionType = question.questionType,
    difficulty = question.questionScore,
    score = question.serialNum,
    questionTitle = question.questionTitle,
    questionTitleVoice = question.questionTitleVoice,
    questionTips = question.questionTips,
    viewType = question.viewType,
    tipImageName = question.tipImageName,
    tipBgImgName = question.tipBgImgName,
    examImageWidth = question.examImageWidth,
    examImageHigh = question.examImageHigh,
    examImageName = question.examImageName,
    dragFrames = question.dragFrames,
    optionColumnNum = question.optionColumnNum,
    demoVideo = question.demoVideo,
    toolVersion = question.toolVersion,
    boxTemplateId = question.boxTemplateId,
    answerAnalysis = question.answerAnalysis,
    width = question.width,
    height = question.height,
    teacQuestItemResponseList = question.teacQuestItemResponseList,
    tag = question.tag
)
