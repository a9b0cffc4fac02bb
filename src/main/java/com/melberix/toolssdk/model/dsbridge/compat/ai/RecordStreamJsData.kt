package com.melberix.toolssdk.model.dsbridge.compat.ai

/**
 * 开始识别语音
 */
data class RecordStreamJsData(
    val timeout: Long?
)
