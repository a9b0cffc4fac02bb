package cn.melberix.nctcontest.net.bean.response

/**
 * 获取当前学生编程卷各题完成情况 data
 * @property finishedQuestionIdList 已完成编程题id列表
 * @property questionRatio 总体完成度(完成比例)
 */
data class StudQuestionProgressResponseData(
    val finishedQuestionIdList: List<Int>?,
    val questionRatio: Int?
)
