package com.melberix.toolssdk.util

import android.view.View

/** Click handling of the SDK's pages. */
object ViewUtils {
    /** A click listener that ignores taps within 500 ms of the last one it took. */
    fun setDebounceClickListener(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last < 500L) return@setOnClickListener
            last = now
            action(it)
        }
    }
}
