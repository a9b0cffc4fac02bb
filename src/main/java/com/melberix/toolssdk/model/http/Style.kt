package com.melberix.toolssdk.model.http

//风格 图片列表
data class Style(
    val order: Int,
    val style_id: Int,
    val style_name: String?,
    val style_url: String?
)
