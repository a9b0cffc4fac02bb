package cn.melberix.nctcontest.module.exam

import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.n

class DraggableTouchListener : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f

    /**
     * Moves the view with the finger while keeping it inside the bounds given by n.b() and n.c().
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

                    // The delta is measured from the previous event, because the anchor is reset
                    // after each move. For example, going from rawX 100 to 130 adds 30 to
                    // translationX.
                    var deltaX = currentX - downX
                    var deltaY = currentY - downY

                    var newX = it.translationX + deltaX
                    var newY = it.translationY + deltaY

                    // Constrain the view to the screen boundaries
                    if (newY + it.top < 0) {
                        newY = -it.top.toFloat()
                    } else if (newY + it.top > n.b() - it.height) {
                        newY = (n.b() - it.height - it.top).toFloat()
                    }

                    if (newX + it.left < 0) {
                        newX = -it.left.toFloat()
                    } else if (newX + it.left > n.c() - it.width) {
                        newX = (n.c() - it.width - it.left).toFloat()
                    }

                    it.translationX = newX
                    it.translationY = newY

                    // Reset the anchor so the next move adds only the new motion.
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
