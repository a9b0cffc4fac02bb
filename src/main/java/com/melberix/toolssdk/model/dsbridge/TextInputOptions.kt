package com.melberix.toolssdk.model.dsbridge

/**
 * 文本输入选项
 * @param maxTextLength 文本上限
 * @param hintText 提示文本
 * @param contentText 文本内容
 * @param actorIconUrl 角色图标地址
 * @param type 类型 默认variable
 * @param typeArray 类型数组
 * @param notSelectAll 是否不要全选已有文本 默认true
 */
data class TextInputOptions(
    val maxTextLength: Int,
    val hintText: String? = null,
    val contentText: String? = null,
    val actorIconUrl: String? = null,
    var type: String? = "variable",
    val typeArray: List<TypeConfig>? = null,
    val notSelectAll: Boolean? = true,
)
