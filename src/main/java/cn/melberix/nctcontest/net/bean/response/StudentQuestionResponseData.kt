package cn.melberix.nctcontest.net.bean.response

/**
 * 获取学生端题目详情 data
 * @property questionChoiceList 选择题列表(json格式)
 * @property questionCreativeWork 编程题内容(json格式)
 * @property questionFillList 填空题列表(json格式)
 * @property questionType 题目类型
 */
data class StudentQuestionResponseData(
    val questionChoiceList: String?,
    val questionCreativeWork: String?,
    val questionFillList: String?,
    val questionType: Int?
)
