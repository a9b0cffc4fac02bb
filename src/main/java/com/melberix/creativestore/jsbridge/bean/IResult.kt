package com.melberix.creativestore.jsbridge.bean

/**
 * 返回给js数据格式设置
 */
data class IResult<T>(
    val status: Int = -1, val body: T? = null
)
