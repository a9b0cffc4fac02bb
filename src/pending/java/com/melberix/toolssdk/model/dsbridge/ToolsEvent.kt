package com.melberix.toolssdk.model.dsbridge

/**
 * Named event for a target, with an untyped map as its payload.
 */
data class ToolsEvent(
    val target: Target,
    val name: String,
    val value: Map<*, *>
) {
    override fun toString(): String {
        return "ToolsEvent(target=$target, name='$name', value=$value)"
    }
}
