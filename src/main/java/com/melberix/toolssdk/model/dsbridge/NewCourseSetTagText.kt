package com.melberix.toolssdk.model.dsbridge

/**
 * 设置IM标签文字
 */
data class NewCourseSetTagText(
    val text: String?
)
