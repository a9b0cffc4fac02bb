package cn.melberix.nctcontest.net.bean.response

/**
 * 获取学生端题目详情 Response
 */
class StudentQuestionResponse(
    code: Int,
    val data: StudentQuestionResponseData?,
    errorData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
) : NctBaseResponse(code, msg, errorData)
