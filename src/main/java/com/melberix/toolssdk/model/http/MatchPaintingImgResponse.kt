package com.melberix.toolssdk.model.http

// 进行匹配后的风格 图 地址
data class MatchPaintingImgResponse(
    val match_id: String?,
    val similar_pics: List<String>
)
