/*
 * Holds one drawn note: its tick span, strength, screen rect, track and UI flags, plus a NoteType
 * carrying its icon and colors.
 */
package com.melberix.midi.view.midiview

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.annotation.FloatRange
import java.lang.ref.SoftReference

data class NoteModel(
    /*x轴右边在[0f,1f]总宽左边的百分比 */
    @FloatRange(from = 0.0, to = 1.0) var rightPercentAtPlayLine: Float = 1f,
    var startTick: Int = -1,
    var endTick: Int = -1,
    var strength: Int = 0,
    var rect: RectF? = null,
    var trackInfo: NoteType? = null,
    var isHidden: Boolean = false,//是否不可见（与rect的互斥）滑走，下沉等
    var track: Int = -1,
    var isDeleted: Boolean = false,
    var frame:Int = -2,
    var isSelected: Boolean = false
) {
    /**
     * This is declared outside the primary constructor, so the data-class equals, hashCode,
     * toString and copy ignore it. The bitmap may be reclaimed at any time, so get() can return
     * null.
     */
    var cachedBitmap: SoftReference<Bitmap>? = null

    /**
     * A call like NoteModel(120) resolves here, because an Int cannot fill the Float first
     * parameter of the primary constructor. It runs with rightPercentAtPlayLine fixed at 1f.
     */
    constructor(
        startTick: Int,
        endTick: Int = -1,
        strength: Int = 0,
        rect: RectF? = null,
        trackInfo: NoteType? = null,
        isHidden: Boolean = false,
        track: Int = -1,
        isDeleted: Boolean = false,
        frame: Int = -2,
        isSelected: Boolean = false
    ) : this(
        1f,
        startTick,
        endTick,
        strength,
        rect,
        trackInfo,
        isHidden,
        track,
        isDeleted,
        frame,
        isSelected
    )
}
