/*
 * Holds one key's note value, its image resource and whether each side view is shown.
 */
package com.melberix.midi.adapter

data class PianoItem(
    val note: Int,
    val imgRes: Int,
    val showLeft: Boolean,
    val showRight: Boolean
)
