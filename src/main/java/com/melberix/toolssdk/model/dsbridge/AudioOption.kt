/*
 * Groups a required id, url and needProgress flag, none of which may be null.
 */
package com.melberix.toolssdk.model.dsbridge

data class AudioOption(
    val id: String,
    val url: String,
    val needProgress: Boolean
)
