/*
 * Fills a circle centred in the view whose diameter is the shorter side, so a 100 by 60 view gets
 * radius 30 at (50, 30); setColor changes the paint and redraws.
 */
package com.melberix.toolssdk.view.simplecolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A filled circle of one colour (a colour swatch). */
class CircleColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
