package com.melberix.toolssdk.model.dsbridge.compat.audiostream

/**
 * socket连接后，server 回执的 uuid 响应
 */
data class SocketIOUUIDData(
    val p_uuid:String?,
    val content:String?
)
