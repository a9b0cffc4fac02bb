package com.melberix.midi.view.midiview

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.annotation.FloatRange
import java.lang.ref.SoftReference

/**
 * rightPercentAtPlayLine must stay in [0, 1] of the total width; the secondary constructor always
 * fixes it at 1f.
 */
data class NoteModel(
    /*x轴右边在[0f,1f]总宽左边的百分比 */
    @FloatRange(from = 0.0, to = 1.0) var rightPercentAtPlayLine: Float = 1f,
    var tickStart: Int = -1,
    var tickEnd: Int = -1,
    var strength: Int = 0,
    var rect: RectF? = null,
    var noteType: NoteType? = null,
    var inVisible: Boolean = false,//是否不可见（与rect的互斥）滑走，下沉等
    var preSheetIndex: Int = -1,
    var isEmpty: Boolean = false,
    var snowAnimPNGCurrentIndex:Int = -2
) {
    /**
     * This is declared in the body, so equals, hashCode and copy ignore it. The soft reference can
     * clear under memory pressure, so get() may return null.
     */
    var bitmapRef: SoftReference<Bitmap>? = null

    constructor(
        tickStart: Int = -1,
        tickEnd: Int = -1,
        strength: Int = 0,
        rect: RectF? = null,
        noteType: NoteType? = null,
        inVisible: Boolean = false,
        preSheetIndex: Int = -1,
        isEmpty: Boolean = false,
        snowAnimPNGCurrentIndex: Int = -2
    ) : this(
        1f,
        tickStart,
        tickEnd,
        strength,
        rect,
        noteType,
        inVisible,
        preSheetIndex,
        isEmpty,
        snowAnimPNGCurrentIndex
    )
}
