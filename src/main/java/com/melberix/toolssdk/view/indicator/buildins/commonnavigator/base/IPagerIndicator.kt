package com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base

import android.graphics.Rect

/** The line or shape under the titles of a CommonNavigator; it is a View. */
interface IPagerIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    /** The bounds of each title, in the navigator's coordinates. */
    fun onPositionDataProvide(positions: List<Rect>)
}
