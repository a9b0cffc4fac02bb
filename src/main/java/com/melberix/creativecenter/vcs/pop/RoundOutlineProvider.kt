package com.melberix.creativecenter.vcs.pop

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect()
        // Only the size of the view is used; the outline always starts at the view's own
        // origin.
        rect.set(0, 0, view.width, view.height)

        val selfRect = Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top)
        outline.setRoundRect(selfRect, radius)
    }
}
