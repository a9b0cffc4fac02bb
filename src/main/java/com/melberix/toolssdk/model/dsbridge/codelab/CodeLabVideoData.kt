package com.melberix.toolssdk.model.dsbridge.codelab

import java.io.Serializable

/**
 * 展示一个视频
 */
data class CodeLabVideoData(
    val url: String?,
    val isFinal: Boolean?,
    val enableSeek: Boolean?
) : Serializable
