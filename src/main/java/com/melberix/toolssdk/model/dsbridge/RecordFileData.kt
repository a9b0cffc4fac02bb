/*
 * Holds a recording's url together with its duration as a Long.
 */
package com.melberix.toolssdk.model.dsbridge

data class RecordFileData(
    val url: String,
    val duration: Long,
)
