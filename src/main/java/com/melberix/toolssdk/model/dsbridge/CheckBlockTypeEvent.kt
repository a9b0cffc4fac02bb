/*
 * Carries one blockType string, and the companion lists the expected values, each prefixed with
 * "ToolboxName.".
 */
package com.melberix.toolssdk.model.dsbridge

data class CheckBlockTypeEvent(
    val blockType: String
) {
    /**
     * The constants are compile-time Strings, so checks against blockType use string equality, and
     * the field itself accepts any other string as well.
     */
    companion object {
        const val Actions = "ToolboxName.ACTIONS"
        const val Audio = "ToolboxName.AUDIO"
        const val Pen = "ToolboxName.PEN"
        const val Events = "ToolboxName.EVENTS"
        const val Control = "ToolboxName.CONTROL"
        const val Sensing = "ToolboxName.SENSING"
        const val Appearance = "ToolboxName.APPEARANCE"
        const val Animation = "ToolboxName.ANIMATION"
        const val Variables = "ToolboxName.VARIABLES"
        const val Operator = "ToolboxName.OPERATOR"
        const val Procedure = "ToolboxName.PROCEDURE"
        const val Interaction = "ToolboxName.INTERACTION"
    }
}
