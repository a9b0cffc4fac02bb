/*
 * Pairs an audio session id with its prompt text; both nullable.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOPromptData(
    val audio_session_id:String?,//音频Id
    val prompt:String?,//中间结果
)
