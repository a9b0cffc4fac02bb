/*
 * Helpers that let an adapter give chosen items the full row: a custom span lookup for
 * GridLayoutManager, and a full-span flag for StaggeredGridLayoutManager.
 */
package com.lanreza.commonui.easyadapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

object WrapperUtils {
    fun onAttachedToRecyclerView(
        recyclerView: RecyclerView,
        fn: (manager: GridLayoutManager, proxyLookup: GridLayoutManager.SpanSizeLookup, position: Int) -> Int
    ) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager
            // 原有的 SpanSizeLookup，交给 fn 参考
            val proxyLookup = gridLayoutManager.spanSizeLookup
            // The new lookup calls fn for every position and passes it the previous lookup, so fn
            // can defer to it for ordinary items. Other layout managers are left unchanged.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return fn(layoutManager, proxyLookup, position)
                }
            }
            gridLayoutManager.spanCount = gridLayoutManager.spanCount
        }
    }

    /**
     * 标记该条目跨列末满格显示
     */
    fun markFullSpan(holder: RecyclerView.ViewHolder) {
        val lp = holder.itemView.layoutParams
        // Only StaggeredGridLayoutManager params have isFullSpan. Null params, which occur before
        // the view has layout params, and any other type are skipped.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            val params = lp
            params.isFullSpan = true
        }
    }
}
