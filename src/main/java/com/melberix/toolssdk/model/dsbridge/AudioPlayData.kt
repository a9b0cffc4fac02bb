/*
 * Reports an id, an Int status and a Float progress, where status is meant to match one of the
 * companion constants.
 */
package com.melberix.toolssdk.model.dsbridge

data class AudioPlayData(
	val id: String,
	val status: Int,
	val progress: Float,
) {
	companion object {
		const val STATUS_PLAYING = 0
		const val STATUS_PLAY_END = 1
		const val STATUS_PLAY_FAIL = 2
	}
}
