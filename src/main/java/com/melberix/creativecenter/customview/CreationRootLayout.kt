/*
 * A ConstraintLayout that offers every touch event to an optional TouchListener before normal
 * dispatch; when the listener returns true, the event is consumed and child views never see it.
 */
package com.melberix.creativecenter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class CreationRootLayout : ConstraintLayout {
  var listener: TouchListener? = null


  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : super(context, attrs)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr)

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // With no listener the comparison is false, so dispatch goes on as usual.
    if (listener?.dispatchTouchEvent(ev) == true) {
      return true
    }
    return super.dispatchTouchEvent(ev)
  }

  /**
   * The interface Touch listener.
   */
  interface TouchListener {
    /**
     * Gets the event before the layout dispatches it; returning true consumes it.
     */
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
  }
}
