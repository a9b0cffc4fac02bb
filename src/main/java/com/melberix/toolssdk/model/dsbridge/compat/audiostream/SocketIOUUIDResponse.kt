/*
 * Holds the socket's UUID reply; a null code makes every status check return false.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOUUIDResponse(
    val code:Int?, val data:SocketIOUUIDData?
){
    /**
     * code = 1 成功
     */
    fun isSuccess() = code == 1
    fun isIDLE() = code == 80000007
    fun isServerBusy() = code == 80000008
}
