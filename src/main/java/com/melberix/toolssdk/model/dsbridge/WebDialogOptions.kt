package com.melberix.toolssdk.model.dsbridge

/**
 * @param url 弹窗地址
 */
data class WebDialogOptions(
    val url: String?,
)
