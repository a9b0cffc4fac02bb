package com.melberix.toolssdk.model.dsbridge

/**
 * 根据作品id加载文件参数实体
 */
data class LoadWorkIdOption(
    val type: String = "workId",
    //作品id
    var workId: String?,
    var toolType: String? = null
)
