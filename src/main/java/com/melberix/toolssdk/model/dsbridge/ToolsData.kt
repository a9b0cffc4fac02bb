/*
 * Holds a tool type plus optional app id, signature and mode; only toolType is required.
 */
package com.melberix.toolssdk.model.dsbridge

data class ToolsData(
    var toolType: String,
    val appId: String? = null,
    var signature: String? = null,
    val toolMode: String? = null,
) {
    /**
     * toolMode is left out of this text.
     */
    override fun toString(): String {
        return "ToolsData(toolType='$toolType', appId=$appId, signature=$signature)"
    }
}
