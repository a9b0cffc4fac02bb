package com.melberix.toolssdk.model.dsbridge

/**
 * Tool identity sent across the bridge; appId and signature may be null.
 */
data class ToolsData(
    var toolType: String,
    val appId: String?,
    var signature: String?,
) {
    override fun toString(): String {
        return "ToolsData(toolType='$toolType', appId=$appId, signature=$signature)"
    }
}
