/*
 * The first child is the menu content. Touches are tested against its bottom edge, and open and
 * close only forward to the listener.
 */
package com.melberix.toolssdk.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The top menu's container: open and close report to the popup at once (no drag animation), and a
 * tap below the content closes it when dismissOnTouchOutside is set.
 */
class SmartTopDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var listener: OnCloseListener? = null
    private var dismissOnTouchOutside = true
    private var dragEnabled = true
    private var threeDrag = false

    fun enableDrag(enable: Boolean) { dragEnabled = enable }
    fun dismissOnTouchOutside(dismiss: Boolean) { dismissOnTouchOutside = dismiss }
    fun enableThreeDrag(enable: Boolean) { threeDrag = enable }
    fun setOnCloseListener(listener: OnCloseListener?) { this.listener = listener }

    fun open() { listener?.onOpen() }
    fun close() { listener?.onClose() }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = getChildAt(0)
        // Claiming the down event below the content makes this view receive the rest of the
        // gesture, including the up event that closes it.
        if (event.action == MotionEvent.ACTION_DOWN && dismissOnTouchOutside && content != null && event.y > content.bottom) {
            return true
        }
        // With content ending at y 400, a tap released at y 650 closes the menu.
        if (event.action == MotionEvent.ACTION_UP && dismissOnTouchOutside && content != null && event.y > content.bottom) {
            close()
            return true
        }
        // Touches on the content, or with dismissal off, get FrameLayout's default handling.
        return super.onTouchEvent(event)
    }

    interface OnCloseListener {
        fun onClose()
        fun onOpen()
    }
}
