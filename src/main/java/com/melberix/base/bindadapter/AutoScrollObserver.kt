package com.melberix.base.bindadapter

import androidx.recyclerview.widget.RecyclerView

class AutoScrollObserver : RecyclerView.AdapterDataObserver() {

    lateinit var recyclerView: RecyclerView
    var scrollToTop: Boolean = false
    var scrollToBottom: Boolean = false

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Top wins when both flags are set; with neither, inserts leave the position alone.
        if (scrollToTop) {
            recyclerView.scrollToPosition(0)
        } else if (scrollToBottom) {
            // Last valid position; the item count itself is out of range and would be ignored
            recyclerView.scrollToPosition(((recyclerView.adapter?.itemCount ?: 0) - 1).coerceAtLeast(0))
        }
    }
}
