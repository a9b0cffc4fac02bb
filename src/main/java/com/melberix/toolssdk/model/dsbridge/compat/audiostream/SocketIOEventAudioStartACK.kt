package com.melberix.toolssdk.model.dsbridge.compat.audiostream

/**
 * 开启说话后，server回传的ACK数据
 */
data class SocketIOEventAudioStartACK(
    val code: Int?,//状态码
    val data: SocketIOEventAudioStartData?
)
