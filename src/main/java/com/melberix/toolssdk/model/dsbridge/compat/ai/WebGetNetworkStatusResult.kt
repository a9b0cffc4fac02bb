package com.melberix.toolssdk.model.dsbridge.compat.ai

/**
 * 获取网络状态
 */
data class WebGetNetworkStatusResult(
    val state: Int?
)
