/*
 * Connection acknowledgement whose checks compare the nullable code exactly; a missing code fails
 * both.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOEventConnectACK(
    val code:Int?, //状态码 1是连接成功 80000006次数超限
    val data: SocketIOEventConnectACKData?//请求数据的INFO
){
    fun isSuccess():Boolean{
        return code== 1
    }
    fun timesLimit(): Boolean {
        return code == 80000006
    }
}
