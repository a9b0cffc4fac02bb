package cn.melberix.nctcontest.net.bean.request

/**
 * 保存错误的日志信息
 */
data class SaveOperationErrorLogRequest(
    val errorType: String?,
    val content: String?,
    val userId: Long?,
    val appVersion: String?,
    val deviceType: String?,
    val osVersion: String?,
    val timeInMills: Long?,
    val platform: Int?,
)
