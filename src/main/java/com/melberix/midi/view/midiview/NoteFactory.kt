/*
 * Builds a NoteModel whose only set field is a NoteType, decoding the drawable into its icon when
 * a Context is given.
 */
package com.melberix.midi.view.midiview

import android.content.Context
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes

object NoteModelFactory {
fun create(
    context: Context?,
    @DrawableRes bitmap: Int, noteCode: Int,
    rectColor: Int,
    activatingRectColor: Int,
    noteColorAlpha: Int
): NoteModel {
    // Without a Context there is no icon, the key is -2 and both colors are 0; only noteColorAlpha
    // is kept.
    return if (context == null) {
        NoteModel(
            trackInfo = NoteType(
                null, -2,
                0, 0, noteColorAlpha
            )
        )
    } else {
        NoteModel(
            trackInfo = NoteType(
                BitmapFactory.decodeResource(
                    context.resources, bitmap
                ), noteCode, rectColor,
                activatingRectColor, noteColorAlpha
            )
        )
    }

}
}
