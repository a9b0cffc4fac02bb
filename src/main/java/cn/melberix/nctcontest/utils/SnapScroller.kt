/*
 * RecyclerView smooth scroller that snaps both axes to one settable preference and takes no caller
 * Context.
 */
package cn.melberix.nctcontest.utils

import android.content.ContextWrapper
import android.content.res.Resources
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 控制RecyclerView滚动到某个位置的工具类
 */
class SnapScroller constructor() : LinearSmoothScroller(object : ContextWrapper(null) {
    override fun getResources(): Resources = Resources.getSystem()
}) {
    // Takes LinearSmoothScroller snap constants; the default 0 is SNAP_TO_ANY.
    var mSnapPreference: Int = 0
    override fun getHorizontalSnapPreference(): Int {
        return mSnapPreference
    }
    override fun getVerticalSnapPreference(): Int {
        return mSnapPreference
    }
}
