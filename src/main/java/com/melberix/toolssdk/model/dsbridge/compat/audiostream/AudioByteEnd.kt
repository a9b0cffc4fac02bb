package com.melberix.toolssdk.model.dsbridge.compat.audiostream

import java.util.UUID

/**
 * audioStream emit end 事件携带的数据
 */
data class AudioByteEnd(
    val p_uuid: String = UUID.randomUUID().toString()
)
