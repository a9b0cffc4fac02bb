/*
 * Bundles nullable arrays of actor and scene strings.
 */
package com.melberix.toolssdk.model.dsbridge.compat.ai

/**
 * The generated equals and hashCode compare these arrays by reference, not by contents.
 */
data class RokiAddMaterialsData(val actors: Array<String>?, val scenes: Array<String>?)
