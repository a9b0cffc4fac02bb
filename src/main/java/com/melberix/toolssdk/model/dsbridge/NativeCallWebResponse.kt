package com.melberix.toolssdk.model.dsbridge

/**
 * web回调的返回
 */
data class NativeCallWebResponse(
    val success: Boolean?
)
