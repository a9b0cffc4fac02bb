package com.melberix.toolssdk.model.http

/**
 * 图片抠图 返回 体
 */
data class ResponseMattingBody (
    val task_id: String,
    )
