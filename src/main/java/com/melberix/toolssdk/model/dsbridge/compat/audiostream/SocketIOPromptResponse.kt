/*
 * Prompt reply from the socket; every field may be null.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOPromptResponse(
    val code:Int?, val complete_id:Int?, val data:SocketIOPromptData?, val prompt_id:Int?,
)
