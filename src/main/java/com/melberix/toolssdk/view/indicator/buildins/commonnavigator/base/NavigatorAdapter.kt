package com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base

import android.content.Context

/** Gives a CommonNavigator its titles and its indicator. */
abstract class NavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
    abstract fun getIndicator(context: Context): IPagerIndicator?
}
