/*
 * Describes one regular expression's outcome: its intent, expected and actual text, and match
 * details.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

/**
 * Every field is nullable, so readers must handle absent values.
 */
data class CppExecuteRegExpResultItem(
    /**
     *  意图
     */
    val intent: String?,

    /**
     * 预期
     */
    val result: String?,

    /**
     * 实际
     */
    val tips: String?,

    /**
     *  正则表达式
     */
    val regExp: String?,

    /**
     *  当前正则表达式的命中情况
     */
    val condition: Int?,

    /**
     *  匹配的具体行号
     */
    val line: Int?
    )
