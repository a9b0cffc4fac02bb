/*
 * Holds the required URL and name of the audio to edit.
 */
package com.melberix.toolssdk.model.dsbridge

data class EditAudioOptions(
    val url: String,
    val name: String
)
