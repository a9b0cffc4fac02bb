/*
 * Extension functions set a View's visibility, margins and padding, and add a click listener that
 * drops rapid repeat clicks. The margin and padding setters treat Int.MAX_VALUE as "keep the
 * current value" and return the view so that calls can be chained.
 */
package cn.melberix.nctcontest.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Every debounced listener shares this value, so an accepted click on one view also blocks clicks
 * on other views for the wait period.
 */
var lastClickTime = 0L

/**
 * 视图显示
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * 视图隐藏(GONE)
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * 视图不可见(INVISIBLE)
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 设置外边距
 *
 * @param left 左边距
 * @param top 上边距
 * @param right 右边距
 * @param bottom 下边距
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int): View {
    // Margins change only when layoutParams is a MarginLayoutParams; otherwise nothing changes,
    // but the view is still returned.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    if (left != Int.MAX_VALUE) params?.leftMargin = left
    if (top != Int.MAX_VALUE) params?.topMargin = top
    if (right != Int.MAX_VALUE) params?.rightMargin = right
    if (bottom != Int.MAX_VALUE) params?.bottomMargin = bottom
    if (params != null) {
        // Assigning the params again makes the view lay itself out with the new margins.
        setLayoutParams(params)
    }
    return this
}

/**
 * 设置内边距
 *
 * @param left 左内边距
 * @param top 上内边距
 * @param right 右内边距
 * @param bottom 下内边距
 */
fun View.setPaddings(left: Int, top: Int, right: Int, bottom: Int): View {
    // The values go to setPaddingRelative, so the first and third are applied as start and end
    // padding, which in right-to-left layouts are the right and left edges.
    val paddingLeft = if (left == Int.MAX_VALUE) {
        paddingLeft
    } else left
    val paddingTop = if (top == Int.MAX_VALUE) {
        paddingTop
    } else top
    val paddingRight = if (right == Int.MAX_VALUE) {
        paddingRight
    } else right
    val paddingBottom = if (bottom == Int.MAX_VALUE) {
        paddingBottom
    } else bottom

    setPaddingRelative(paddingLeft, paddingTop, paddingRight, paddingBottom)
    return this
}

/**
 * 根据condition设置View为VISIBLE或者INVISIBLE
 */
fun View.setVisibleOrInvisible(condition: Boolean) {
    if (condition) {
        show()
    } else {
        invisible()
    }
}

/**
 * 根据condition设置View为INVISIBLE或者VISIBLE
 */
fun View.setInvisibleView(condition: Boolean) = setVisibleOrInvisible(!condition)

/**
 * 根据condition设置View为VISIBLE或者GONE
 */
fun View.setVisibleOrGone(condition: Boolean) {
    if (condition) {
        show()
    } else {
        hide()
    }
}


/**
 * 为View设置防抖动
 */
fun View.setDebouncedClickListener(wait: Long = 500, onClick: () -> Unit) =
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With wait 500 and the last click at 1000, a click at 1300 (difference 300) is
            // ignored and a click at 1500 is allowed. A difference of 0 or less also passes.
            if (currentTimeMillis - lastClickTime in 1 until wait) return@setOnClickListener
            // The time is updated only for clicks that are accepted, so with clicks 300 ms apart,
            // every second click fires.
            lastClickTime = System.currentTimeMillis()
            onClick()
        }
