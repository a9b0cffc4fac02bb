package com.melberix.toolssdk.model.dsbridge

/**
 * 运行态状态更新数据
 */
data class NewCourseRuntimeStatus(
    val status: String?
)
