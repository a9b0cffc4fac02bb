/*
 * Pairs a nullable list of strings with a nullable type string, and either may be absent.
 */
package com.melberix.toolssdk.model.dsbridge

data class CompleteListEditorResult(
    val list: List<String>?,
    val type: String?
)
