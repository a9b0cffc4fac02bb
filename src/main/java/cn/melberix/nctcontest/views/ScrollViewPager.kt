/*
 * A ViewPager whose swipe paging is off unless the is_slide_enable attribute is true; the flag is
 * read once from XML at construction.
 */
package cn.melberix.nctcontest.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import cn.melberix.nctcontest.R

class ScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var swipeEnabled: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewPager)
        swipeEnabled = typedArray.getBoolean(R.styleable.ScrollViewPager_is_slide_enable, false)
        typedArray.recycle()
    }

    /**
     * Short-circuits: when swiping is disabled, super never sees the event, so no page drag
     * starts. Intercepts are refused, so children keep their touches, and unconsumed touches go
     * back to the parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 当且仅当swipeEnabled为true时，才拦截触摸事件
        return swipeEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 当且仅当swipeEnabled为true时，才处理触摸事件
        return swipeEnabled && super.onTouchEvent(ev)
    }
}
