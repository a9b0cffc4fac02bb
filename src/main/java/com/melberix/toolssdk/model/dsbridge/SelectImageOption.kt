package com.melberix.toolssdk.model.dsbridge

/**
 * 选择图片参数实体
 */
data class SelectImageOption(
    //图片来源
    val sourceType: String,
    //文件类型
    val ext: String
)
