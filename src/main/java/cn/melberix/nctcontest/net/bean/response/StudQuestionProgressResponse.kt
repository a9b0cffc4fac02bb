package cn.melberix.nctcontest.net.bean.response

/**
 * 获取当前学生编程卷各题完成情况 Response
 */
class StudQuestionProgressResponse(
    code: Int,
    val data: StudQuestionProgressResponseData?,
    errorData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
) : NctBaseResponse(code, msg, errorData)
