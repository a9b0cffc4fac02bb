package com.melberix.toolssdk.model.dsbridge

/**
 * 类型配置
 * @param type 类型
 * @param title 类型标题
 * @param icon 类型图标
 * @param highlightIcon 类型高亮图标
 * @param configArray 配置数组
 * @param subConfigCheckBoxArray 子布局配置选择框数组
 */
data class TypeConfig(
    val type: String?,
    val title: String?,
    val icon: String?,
    val highlightIcon: String?,
    val configArray: List<TextConfig>? = null,
    var subConfigCheckBoxArray: List<TextInputOptionsCheckBox>? = null,
)
