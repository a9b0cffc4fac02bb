/*
 * Holds the response to a regular-expression check: file state, per-expression results, overall
 * verdict and error flags.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

/**
 * Because this data class has an Array property, the generated equals and hashCode compare
 * regExpResultList by reference, not by content. skip_allow and request_type return the request's
 * values, and every field is nullable.
 */
data class CppExecuteRegExpRspData(
    /**
     *   是否文件为空
     */
    val isFileEmpty: Boolean?,

    /**
     *  初始化的时候的文件快照
     */
    val codeSnapshot: String?,

    /**
     *  正则表达式结果列表
     */
    val regExpResultList: Array<CppExecuteRegExpResultItem>?,

    /**
     *  总的判定结果真假
     *  true:最终结果判定成功，false:最终结果判定失败
     */
    val totalMatchResult: Boolean?,

    /**
     *  总的判题结果
     */
    val totalMatchResultText: String?,

    /**
     *  匹配结果
     */
    val matchResult: String?,

    /**
     *   传过来的skip_allow
     */
    val skip_allow: Boolean?,

    /**
     *  传过来的request_type
     */
    val request_type: Int?,

    /**
     *  正则匹配结果项是否存在空的正则
     */
    val isEmptyRegExp: Boolean?,

    /**
     *  正则匹配结果项是否匹配错误
     */
    val isMatchError: Boolean?,

    /**
     *  正则匹配错误文案
     */
    val matchErrorText: String?

)
