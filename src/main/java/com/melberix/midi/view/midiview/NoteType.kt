/*
 * Holds the icon, key code and three color values for one note.
 */
package com.melberix.midi.view.midiview

import android.graphics.Bitmap

data class NoteType(
    val pianoIcon: Bitmap?,
    val key: Int,
    var noteColor: Int,
    var glowColor: Int,
    var pianoColor: Int
)
