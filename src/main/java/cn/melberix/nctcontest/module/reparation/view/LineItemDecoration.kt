/*
 * Draws a horizontal divider of lineHeight pixels under each visible RecyclerView child except the
 * last, inset by paddingStart and paddingEnd beyond the list's own padding. getItemOffsets
 * reserves that height below every item, and onDraw paints into the reserved gap.
 */
package cn.melberix.nctcontest.module.reparation.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * 使用分割线
 */
class LineItemDecoration(
    private val lineHeight: Int = 1,
    private val paddingStart: Int = 0,
    private val paddingEnd: Int = 0,
    @ColorInt private val color: Int = Color.BLACK
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint().also { it.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.apply { bottom = lineHeight }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val startX = parent.paddingLeft + paddingStart.toFloat()
        val endX = parent.width - parent.paddingRight - paddingEnd.toFloat()
        // With 3 children only indexes 0 and 1 get a line, and a single child gets none.
        if (childCount - 1 > 0) {
            repeat(childCount - 1) {
                parent.getChildAt(it).let { child ->
                    canvas.drawRect(startX, child.bottom.toFloat(), endX, child.bottom.toFloat() + lineHeight, paint)
                }
            }
        }
    }
}
