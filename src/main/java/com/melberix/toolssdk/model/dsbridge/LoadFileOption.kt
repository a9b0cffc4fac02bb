package com.melberix.toolssdk.model.dsbridge

/**
 * 加载文件参数实体
 */
data class LoadFileOption(
    val type: String = "fileUrl",
    //文件地址
    var fileUrl: String?,
    //工具类型
    var toolType: String? = null
)
