package com.melberix.toolssdk.model.dsbridge.compat.ai

/**
 * 流式AI传输
 */
data class StreamLLMTextData(val status: Int, val text: String)
