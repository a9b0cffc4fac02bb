package com.melberix.midi.view.midiview

import android.content.Context
import kotlin.math.floor

/**
 * 将 dp 转为 px
 */
fun Context?.dpToPx(value: Float): Float {
    // A null Context yields 0 px instead of throwing.
    if (this == null) {
        return 0f
    }
    val displayMetrics = this.resources.displayMetrics
    // 加 0.5f 用于四舍五入
    return floor(value * displayMetrics.density + 0.5f)
}
