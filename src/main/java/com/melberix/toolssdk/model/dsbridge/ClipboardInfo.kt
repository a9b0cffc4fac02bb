/*
 * Holds a single content string, which may be null.
 */
package com.melberix.toolssdk.model.dsbridge

data class ClipboardInfo(
    val content: String?
)
