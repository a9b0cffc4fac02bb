package com.melberix.toolssdk.model.dsbridge

/**
 * Named event for a target, with an untyped map as its payload.
 */
data class ToolsEvent(
    val target: Target,
    val name: String,
    val value: Map<*, *>
) {
    /** The page's EXIT button: the host closes the tool. */
    val isKnButtonAndExit get() = value["type"] == "BUTTON" && value["button"] == "EXIT"

    override fun toString(): String {
        return "ToolsEvent(target=$target, name='$name', value=$value)"
    }
}
