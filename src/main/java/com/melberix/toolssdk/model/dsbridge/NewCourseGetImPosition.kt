package com.melberix.toolssdk.model.dsbridge

/**
 * IM位置信息
 */
data class NewCourseGetImPosition(
    val x: Double?,
    val y: Double?,
    val width: Double?,
    val height: Double?
)
