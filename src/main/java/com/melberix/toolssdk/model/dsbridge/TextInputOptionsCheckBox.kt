/*
 * Models one checkbox option with mutable selection and enable flags, deriving a limit check and
 * count tip from its optional counts.
 */
package com.melberix.toolssdk.model.dsbridge

/**
 * 子布局配置文本
 * @param text 子布局文案
 * @param totalCount 总数
 * @param currentCount 当前数量
 * @param type 子布局类型
 * @param isSelected 是否已经选中
 * @param isEnable 是否可点击状态
 * @param enable 原始数据来源的可用状态
 */
data class TextInputOptionsCheckBox(
    val text: String?,
    val totalCount: Int?,
    val currentCount: Int?,
    val type: String?,
    var isSelected: Boolean = false,
    var isEnable: Boolean = true,
    var enable: Boolean?,
) {
    /**
     * 选中数量/总数是否达到限制
     */
    fun amountLimited(): Boolean {
        // A lone null count reads as 0, so current 3 with no total is limited.
        return if (totalCount == null && currentCount == null) {
            false
        } else {
            (currentCount ?: 0) >= (totalCount ?: 0)
        }
    }

    /**
     * 数量(总数)提示文案
     */
    fun getAmountTips(): String {
        // E.g. current 2 and total 5 give "(2/5)".
        return if (totalCount == null || currentCount == null) {
            ""
        } else {
            "($currentCount/$totalCount)"
        }
    }

    /**
     * 初始化默认值
     */
    fun initDefaultValue() {
        // Only isEnable is reset; isSelected is kept.
        isEnable = true
    }
}
