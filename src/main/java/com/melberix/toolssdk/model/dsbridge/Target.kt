/*
 * Pairs an id with a mutable type string; the companion defines the strings TOOL and PLUGIN.
 */
package com.melberix.toolssdk.model.dsbridge

data class Target(
    val id: String,
    var type: String
) {
    override fun toString(): String {
        return "Target(id='$id', type='$type')"
    }

    companion object {
        val tool = "TOOL"
        val plugin = "PLUGIN"
    }
}
