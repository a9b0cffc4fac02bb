package com.melberix.toolssdk.model.dsbridge.compat.audiostream

/**
 * 开启说话后，server回传的ACK数据
 */
data class SocketIOEventAudioStartData(
    val p_uuid: String?,
)
