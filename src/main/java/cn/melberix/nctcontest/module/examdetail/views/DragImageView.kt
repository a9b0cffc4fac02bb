/*
 * An image view the user can drag freely over its parent. On release it snaps to the nearer left
 * or right edge and is kept within the top and bottom. A down event records the touch point and
 * schedules a long click. Moving past the touch slop starts a drag and cancels that long click. On
 * up, the view either snaps into place or, if it was not dragged, performs a normal click.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class DragImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    /**
     * Squared so the distance test needs no square root; a slop of 8 px gives 64.
     */
    private var touchSlopSquared =
        ViewConfiguration.get(context).scaledTouchSlop.let { it * it }

    // long click
    private var downTime = 0L
    /**
     * Posted on down and fires after the system long-press timeout unless a drag, cancel, quick
     * release or detach removes it first.
     */
    private val longPressRunnable: Runnable = Runnable {
        performLongClick()
    }

    private var handler: Handler? = null

    /**
     * Created on first use and bound to the main looper, so the runnable runs on the UI thread.
     */
    private val mainHandler: Handler
        get() {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            return handler!!
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps a pending long click from firing on a view no longer attached.
        mainHandler.removeCallbacks(longPressRunnable)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
                downTime = event.downTime
                mainHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> {
                // The offset is measured from the down point in the view's own coordinates and
                // truncated to whole pixels.
                val dx = (event.x - downX).toInt()
                val dy = (event.y - downY).toInt()
                // Once dragging starts, every move shifts the view, even tiny ones. With a slop of
                // 8 px, a move of (6,6) gives 72 > 64 and starts the drag.
                if (dragging || dx * dx + dy * dy > touchSlopSquared) {
                    translationX += dx
                    translationY += dy
                    if (!dragging) mainHandler.removeCallbacks(longPressRunnable)
                    dragging = true
                }
            }
            MotionEvent.ACTION_CANCEL -> mainHandler.removeCallbacks(longPressRunnable)
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    (parent as? ViewGroup).let {
                        // Without a parent, the bounds are MAX_VALUE, so only the left and top
                        // limits can apply.
                        val w = it?.width ?: Integer.MAX_VALUE
                        val h = it?.height ?: Integer.MAX_VALUE
                        // x 无限制移动，放置在中心的左侧还是右侧取决于中心线在view的右侧还是左侧
                        if (x < 0) {
                            translationX -= x
                        } else if (x + width > w) {
                            translationX += w - (x + width)
                        } else if (x + width / 2 < w / 2) {
                            translationX -= x
                        } else if (x + width / 2 >= w / 2) {
                            translationX += w - width - x
                        }
                        // y 移动受限制
                        if (y < 0) translationY -= y
                        else if (y + height > h) translationY += h - (y + height)
                    }
                } else {
                    // A release before the timeout counts as a click. A later release does nothing
                    // here, because the long click has already fired.
                    if (event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()) {
                        mainHandler.removeCallbacks(longPressRunnable)
                        performClick()
                    }
                }
            }
        }
        // Always consumes the event, so this view keeps receiving the move and up events of the
        // gesture.
        return true
    }
}
