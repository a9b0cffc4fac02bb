/*
 * Connection usage counters; every field is nullable, so callers must handle absent values.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOEventConnectACKData(
    val connection_count: Int?,//当前server内总连接数
    val chat_count: Int?,//当前连续会话数
    val chat_count_expired_time: Int?,//连续会话重制时间，UNIX格式时间戳
    val use_count_today: Int?,//今日使用总时长
)
