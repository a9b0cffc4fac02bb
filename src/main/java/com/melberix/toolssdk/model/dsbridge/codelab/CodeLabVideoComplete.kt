package com.melberix.toolssdk.model.dsbridge.codelab

/**
 * Code lab video complete
 */
data class CodeLabVideoComplete(
    val videoComplete: Boolean,
    val clickComplete: Boolean
)
