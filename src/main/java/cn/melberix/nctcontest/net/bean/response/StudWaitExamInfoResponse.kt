package cn.melberix.nctcontest.net.bean.response

/**
 * 等待机房考试时的数据响应类
 */
class StudWaitExamInfoResponse(
    code: Int,
    errorData: ExtData,
    msg: String,
    val data: StudWaitExamInfoData,
    val success: Boolean,
    val traceId: String
) : NctBaseResponse(code, msg, errorData)
