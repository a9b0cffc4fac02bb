/*
 * Holds the inputs of a regular-expression check request.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

/**
 * executeVersion defaults to null when the caller omits it.
 */
data class CppExecuteRegExpReqData(
    /**
     *  是否跳过属性判断
     */
    val skip_allow: Boolean,

    /**
     *   请求类型
     */
    val request_type: Int,

    /**
     *  当前引擎版本
     */
    val executeVersion: Int? = null
)
