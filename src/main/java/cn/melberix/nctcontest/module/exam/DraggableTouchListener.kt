/*
 * Makes a view draggable with one finger. On down it records the raw touch point; on each move it
 * adds the finger's shift since the last event to the view's translation. The result is clamped so
 * the view's laid-out position plus translation stays inside the screen size from ScreenUtils.
 */
package cn.melberix.nctcontest.module.exam

import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ScreenUtils

class DraggableTouchListener : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f

    /**
     * Moves the view with the finger while keeping it inside the bounds given by ScreenUtils.getScreenHeight() and ScreenUtils.getScreenWidth().
     * Every event returns true and is consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                true
            }

            MotionEvent.ACTION_MOVE -> {
                v?.let {
                    val currentX = event.rawX
                    val currentY = event.rawY

                    var deltaX = currentX - downX
                    var deltaY = currentY - downY

                    // Translation is an offset from the layout position, so the view's on-screen
                    // edge is left or top plus translation, and the clamps below test that sum.
                    var newX = it.translationX + deltaX
                    var newY = it.translationY + deltaY

                    // Constrain the view to the screen boundaries
                    if (newY + it.top < 0) {
                        newY = -it.top.toFloat()
                    } else if (newY + it.top > ScreenUtils.getScreenHeight() - it.height) {
                        // For example, with a screen height of 2000, a view height of 200 and a
                        // top of 100, newY is capped at 1700, which puts the bottom edge at 2000.
                        newY = (ScreenUtils.getScreenHeight() - it.height - it.top).toFloat()
                    }

                    if (newX + it.left < 0) {
                        newX = -it.left.toFloat()
                    } else if (newX + it.left > ScreenUtils.getScreenWidth() - it.width) {
                        newX = (ScreenUtils.getScreenWidth() - it.width - it.left).toFloat()
                    }

                    it.translationX = newX
                    it.translationY = newY

                    // Moving the reference point to this event keeps each delta relative to the
                    // previous event, not the first touch, so the movement is not added twice.
                    downX = event.rawX
                    downY = event.rawY
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                true
            }

            else -> {
                true
            }
        }
    }
}
