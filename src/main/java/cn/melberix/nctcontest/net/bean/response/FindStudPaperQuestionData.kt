/*
 * Holds one paper's question data, with a nullable field for each question kind, alongside the
 * paper's id, question count and total score.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * Open for subclassing; paperId is the only non-nullable field, so every other field may be
 * absent.
 */
open class FindStudPaperQuestionData(
    val blocklyQuestionOptData: BlocklyQuestionOptData?,
    val cplusQuestionOptData: CplusQuestionOptData?,
    val dragQuestionData: DragQuestionData?,
    val fillQuestionData: FillQuestionData?,
    val judgeQuestionData: JudgeQuestionData?,
    val kidsQuestionOptData: KidsQuestionOptData?,
    val kittenQuestionData: KittenQuestionData?,
    val multiQuestionData: MultiQuestionData?,
    val nemoQuestionOptData: NemoQuestionOptData?,
    val paperId: Int,
    val paperQuestionCount: Int?,
    val paperTotalScore: Int?,
    val pythonQuestionData: PythonQuestionData?,
    val robotQuestionOptData: RobotQuestionOptData?,
    val scratchQuestionData: ScratchQuestionData?,
    val singleQuestionData: SingleQuestionData?
)
