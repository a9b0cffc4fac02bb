package com.melberix.toolssdk.image_selector.widget

import android.graphics.Point

/**
 * One stroke over the picture in the manual cut-out view: pen or eraser, its width, the zoom when
 * it began, and its points relative to the picture's centre at that zoom.
 */
class CutoutStroke {
    var drawType = DrawType.PEN
    var strokeWidth = 0f
    var scale = 1f
    val points = mutableListOf<Point>()
}
