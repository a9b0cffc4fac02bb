package com.melberix.toolssdk.model.dsbridge.compat.audiostream

/**
 * audioStream emit start 事件携带的数据
 */
data class AudioByteStart(
    val lan: String = "zh",//语言参
    val format: String = "pcm",//音频数据格式
)
