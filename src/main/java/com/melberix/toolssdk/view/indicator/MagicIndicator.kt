package com.melberix.toolssdk.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.CommonNavigator

/**
 * The tab strip of the SDK's popups and pages: it holds one navigator (titles plus an indicator
 * line) and hands the pager's scroll, selection and scroll-state changes on to it.
 */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var navigator: CommonNavigator? = null
        private set

    fun setNavigator(navigator: CommonNavigator?) {
        if (this.navigator === navigator) return
        removeAllViews()
        this.navigator = navigator
        navigator?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    fun onPageScrollStateChanged(state: Int) {
        navigator?.onPageScrollStateChanged(state)
    }
}
