/*
 * Works out a zoom factor for the piano by comparing the screen width with 768 dp, then derives
 * the piano height from it, capped at 160 dp.
 */
package com.melberix.midi

import android.content.Context
import com.melberix.midi.f.MidiConfig
import com.melberix.midi.view.midiview.dpToPx

/**
 *
 * 钢琴按比例进行放大，根据原始尺寸手机适配，屏幕宽度大于768dp时按宽度比例放大
 */
internal fun Context.getScalePixelsFloat() :Float{
    if (MidiConfig.wide) return 1.0f
    val realWidth = resources.displayMetrics.widthPixels
    val minWidht =  dpToPx(768f)
    // A screen 1536 dp wide gives a scale of 2.0; anything up to 768 dp keeps 1.0.
    val scale = if (realWidth > minWidht) {
        realWidth / minWidht
    } else 1.0f
    return  scale
}

internal fun Context.getPianoHeight(): Int {
    val scale = getScalePixelsFloat()
    val pianoHeightDp = MidiConfig.pianoHeight
    return if (scale > 1.0f) {
        val maxHeight = dpToPx(160f).toInt()
        val pianoHeight = (dpToPx(pianoHeightDp) * scale).toInt()
        // Example: a 100 dp piano at scale 2.0 would be 200 dp, capped to 160 dp.
        if (pianoHeight > maxHeight) maxHeight else pianoHeight
    } else {
        dpToPx(pianoHeightDp).toInt()
    }

}
