/*
 * Makes an image view zoomable with two fingers by changing its own scaleX and scaleY, so the
 * whole view grows or shrinks. All touch events go to a scale detector first; the image view's
 * normal handling only sees an event when no pinch is in progress.
 */
package cn.melberix.nctcontest.module.examdetail.views.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可缩放的图片：双指缩放（1 至 4 倍），点击照常回调
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Takes the current scale times the pinch factor and clamps it: 3 × 1.5 = 4.5 becomes
            // 4, and 1 × 0.8 = 0.8 becomes 1.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 4f)
            scaleX = scale
            // scaleY copies scaleX, so the image never stretches unevenly.
            scaleY = scale
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // While a pinch is active the event is consumed, so lifting a finger does not also count
        // as a click.
        return scaleDetector.isInProgress || super.onTouchEvent(event)
    }
}
