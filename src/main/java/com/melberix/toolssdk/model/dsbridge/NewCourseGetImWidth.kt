package com.melberix.toolssdk.model.dsbridge

/**
 * IM区域宽度
 */
data class NewCourseGetImWidth(
    val width: Double?
)
