/*
 * Draws a rounded bar on the view's bottom edge and slides it between title rectangles as the
 * pager scrolls. The navigator stores title bounds through onPositionDataProvide. Each
 * onPageScrolled call then blends the bar's edges from the current title toward the next and
 * invalidates, and onDraw paints the stored rectangle. Until the first scroll call the rectangle
 * is empty.
 */
package com.melberix.toolssdk.view.indicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.IPagerIndicator

/**
 * A rounded line at the bottom of the navigator, under the current title. Mode 0 spans the title,
 * mode 2 (MODE_EXACTLY) has the fixed lineWidth centred on it; while scrolling its start and end
 * move to the next title along their own interpolators.
 */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val line = RectF()
    private var positions: List<Rect> = emptyList()
    private var mode = MODE_MATCH_EDGE
    private var startInterpolator: Interpolator = LinearInterpolator()
    private var endInterpolator: Interpolator = LinearInterpolator()
    private var lineHeight = 6f
    /**
     * Only read in MODE_EXACTLY; left at 0, the bar in that mode has no width.
     */
    private var lineWidth = 0f
    private var roundRadius = 0f

    fun setMode(mode: Int) { this.mode = mode }
    fun setStartInterpolator(interpolator: Interpolator) { startInterpolator = interpolator }
    fun setEndInterpolator(interpolator: Interpolator) { endInterpolator = interpolator }
    fun setLineHeight(height: Float) { lineHeight = height }
    fun setLineWidth(width: Float) { lineWidth = width }
    fun setRoundRadius(radius: Float) { roundRadius = radius }
    /**
     * Only the first colour is used; calling with none keeps the current paint colour.
     */
    fun setColors(vararg colors: Int) { if (colors.isNotEmpty()) paint.color = colors[0] }

    /**
     * Any mode other than MODE_EXACTLY uses the title's own edges. In MODE_EXACTLY, a title
     * spanning 100..300 with lineWidth 40 gives a bar from 180 to 220.
     */
    private fun left(r: Rect) = if (mode == MODE_EXACTLY) r.exactCenterX() - lineWidth / 2 else r.left.toFloat()
    private fun right(r: Rect) = if (mode == MODE_EXACTLY) r.exactCenterX() + lineWidth / 2 else r.right.toFloat()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        // Both indices are clamped into the list, so on the last title next is the same rectangle
        // and the bar does not move.
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        // Separate interpolators let the two edges reach different fractions at the same offset,
        // stretching the bar mid-swipe; with linear ones, offset 0.5 puts each edge halfway to the
        // next title.
        line.left = left(current) + (left(next) - left(current)) * startInterpolator.getInterpolation(positionOffset)
        line.right = right(current) + (right(next) - right(current)) * endInterpolator.getInterpolation(positionOffset)
        line.bottom = height.toFloat()
        line.top = line.bottom - lineHeight
        invalidate()
    }

    /**
     * Only the reference is stored; the new bounds take effect on the next onPageScrolled call.
     */
    override fun onPositionDataProvide(positions: List<Rect>) { this.positions = positions }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }
}
