/*
 * Holds a saved work's Long id plus an optional name, cover, url and tool type.
 */
package com.melberix.toolssdk.model.dsbridge

data class SaveResult(
    val workId: Long,
    val workName: String?,
    val cover: String?,
    val url: String?,
    val toolType: String?
)
