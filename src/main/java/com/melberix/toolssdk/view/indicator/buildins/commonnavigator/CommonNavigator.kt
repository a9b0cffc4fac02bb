/*
 * setAdapter builds the titles and the indicator. onLayout gives the indicator each title's bounds
 * after every layout. The pager callbacks from MagicIndicator then drive both views. currentIndex
 * is their shared state: onPageSelected sets it, and setAdapter and onLayout read it to mark the
 * selected title and rest the indicator on it.
 */
package com.melberix.toolssdk.view.indicator.buildins.commonnavigator

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.IPagerIndicator
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.IPagerTitleView
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.NavigatorAdapter

/**
 * A row of title views from a NavigatorAdapter with the adapter's indicator drawn over it. Scroll
 * offsets fade the two titles involved into each other and move the indicator between them.
 */
class CommonNavigator(context: Context) : FrameLayout(context) {
    /**
     * The titles sit in one horizontal row whose width follows their content.
     */
    private val titleContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var indicator: IPagerIndicator? = null
    private var adapter: NavigatorAdapter? = null
    /**
     * Starts at 0, so the first title counts as selected until onPageSelected runs.
     */
    private var currentIndex = 0

    fun setAdapter(adapter: NavigatorAdapter) {
        this.adapter = adapter
        // Clears the old titles and indicator, so a new adapter replaces the previous one.
        removeAllViews()
        titleContainer.removeAllViews()
        addView(titleContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        val count = adapter.getCount()
        for (i in 0 until count) {
            val title = adapter.getTitleView(context, i) as View
            val lp = title.layoutParams as? ViewGroup.MarginLayoutParams
            titleContainer.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT).apply {
                // Only the title's own left and right margins are kept. Its width becomes
                // wrap_content and its height match_parent.
                lp?.let { leftMargin = it.leftMargin; rightMargin = it.rightMargin }
            })
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        // Runs after the titles are added and uses the kept currentIndex. After page 2 is
        // selected, a new adapter with 5 titles marks title 2 selected.
        for (i in 0 until count) titleAt(i)?.let {
            if (i == currentIndex) it.onSelected(i, count) else it.onDeselected(i, count)
        }
    }

    private fun titleAt(i: Int) = titleContainer.getChildAt(i) as? IPagerTitleView

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        indicator?.let { ind ->
            ind.onPositionDataProvide((0 until titleContainer.childCount).map {
                val v = titleContainer.getChildAt(it)
                Rect(v.left, v.top, v.right, v.bottom)
            })
            // Rests the indicator on the current page after each layout, so new bounds take effect
            // at once.
            ind.onPageScrolled(currentIndex, 0f, 0)
        }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val count = titleContainer.childCount
        // The indicator gets every offset first, while titles are touched only for positions in
        // range.
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        if (position < 0 || position >= count) return
        titleAt(position)?.onLeave(position, count, positionOffset, true)
        // Scrolling from page 1 toward page 2 at offset 0.3 makes title 1 leave and title 2 enter,
        // both with 0.3. The last title has no next one.
        if (position + 1 < count) titleAt(position + 1)?.onEnter(position + 1, count, positionOffset, true)
    }

    /**
     * Remembered for setAdapter and onLayout.
     */
    fun onPageSelected(position: Int) {
        currentIndex = position
        val count = titleContainer.childCount
        for (i in 0 until count) titleAt(i)?.let {
            if (i == position) it.onSelected(i, count) else it.onDeselected(i, count)
        }
    }

    fun onPageScrollStateChanged(state: Int) {}
}
