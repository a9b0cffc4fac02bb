/*
 * Extends the paper question data with a paper name and a submit time. Every other constructor
 * argument goes to the FindStudPaperQuestionData constructor in the same order, so only paperName
 * and submitTime are declared as properties in this class.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * questionNum is nullable here but never reaches the superclass as null: a null questionNum is
 * passed on as 0, while a value such as 5 passes through unchanged. Every other question data
 * argument, paperQuestionId and serialNum are forwarded as given, including nulls.
 */
class TestQuestionAnswerDetailData(
        blocklyQuestionOptData: BlocklyQuestionOptData?,
        cplusQuestionOptData: CplusQuestionOptData?,
        dragQuestionData: DragQuestionData?,
        fillQuestionData: FillQuestionData?,
        judgeQuestionData: JudgeQuestionData?,
        kidsQuestionOptData: KidsQuestionOptData?,
        kittenQuestionData: KittenQuestionData?,
        multiQuestionData: MultiQuestionData?,
        nemoQuestionOptData: NemoQuestionOptData?,
        questionNum: Int?,
        val paperName: String?,
        paperQuestionId: Int?,
        serialNum: Int?,
        pythonQuestionData: PythonQuestionData?,
        robotQuestionOptData: RobotQuestionOptData?,
        scratchQuestionData: ScratchQuestionData?,
        singleQuestionData: SingleQuestionData?,
        val submitTime: String? //提交时间
) : FindStudPaperQuestionData(
        blocklyQuestionOptData,
        cplusQuestionOptData,
        dragQuestionData,
        fillQuestionData,
        judgeQuestionData,
        kidsQuestionOptData,
        kittenQuestionData,
        multiQuestionData,
        nemoQuestionOptData,
        questionNum ?: 0,
        paperQuestionId,
        serialNum,
        pythonQuestionData,
        robotQuestionOptData,
        scratchQuestionData,
        singleQuestionData
)
