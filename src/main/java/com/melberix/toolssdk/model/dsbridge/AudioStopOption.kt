/*
 * Holds only a non-null id string and no other fields.
 */
package com.melberix.toolssdk.model.dsbridge

data class AudioStopOption(
    val id: String
)
