package com.melberix.toolssdk.model.dsbridge.compat.audiostream

import org.json.JSONObject

/**
 * 通用Server回传的数据
 */
data class SocketIOEventCommonData(
    val p_uuid: String?,
    val textStream: JSONObject? = null,//标准结果
    val prompt: String? = null,//中间结果
    val audio_session_id: String? = null,//音频Id
)
