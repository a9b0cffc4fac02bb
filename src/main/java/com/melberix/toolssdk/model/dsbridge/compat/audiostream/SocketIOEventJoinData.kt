/*
 * Join acknowledgement payload; both fields are nullable and may be absent.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOEventJoinData(
    val user_id: String?,//用户Id
    val count: Int?,//总连接数
)
