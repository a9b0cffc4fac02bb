package com.melberix.midi.view.midiview

import android.graphics.Bitmap

/**
 * The three colours are var, so changing them after construction changes equals and hashCode.
 */
data class NoteType(
    val bitmap: Bitmap?,
    val noteCode: Int,
    var rectColor: Int,
    var activatingRectColor: Int,
    var backgroundColor: Int
)
