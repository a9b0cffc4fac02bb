/*
 * Describes an audio file; by default it has no URL or name, zero duration and type "record".
 */
package com.melberix.toolssdk.model.dsbridge

data class EditAudioFileData(
    val cdnUrl: String? = null,
    val name: String? = null,
    val duration: Long = 0,
    val type: String = "record"
)
