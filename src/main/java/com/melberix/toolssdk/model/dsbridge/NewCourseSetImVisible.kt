package com.melberix.toolssdk.model.dsbridge

/**
 * 设置IM界面可见性
 */
data class NewCourseSetImVisible(
    val visible: Boolean?
)
