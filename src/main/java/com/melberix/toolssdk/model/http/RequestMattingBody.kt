package com.melberix.toolssdk.model.http

/**
 * 图片抠图 请求url 体
 */
data class RequestMattingBody(
    val img_url: String
)
