/*
 * Join acknowledgement; both checks compare the nullable code exactly, so a null code is neither
 * success nor server close.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOEventJoinACK(
    val code: Int?,//状态码，1为成功，其它为失败，10000000是ServerClose
    val data: SocketIOEventJoinData?,//请求数据的INFO
) {
    fun isSuccess(): Boolean {
        return code == 1
    }
    fun serverClose(): Boolean {
        return code == 10000000
    }
}
