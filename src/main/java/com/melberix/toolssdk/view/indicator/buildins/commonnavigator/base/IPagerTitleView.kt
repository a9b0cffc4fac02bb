package com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base

/** One title of a CommonNavigator; it is a View. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
    /** The title fades out (leavePercent 0..1) while the pager scrolls away from it. */
    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
}
