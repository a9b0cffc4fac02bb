package com.melberix.toolssdk.model.http

/**
 * 匹配绘画图片请求
 * @property pic_url String? 图片地址
 * @property style_id Int 风格id
 * @property template_id Int 模板id
 * @constructor
 */
data class MatchPaintingImgRequest(
    val pic_url: String?,
    val style_id: Int,
    val template_id: Int
)
