package com.melberix.core.util

import android.app.Activity
import android.view.View

object StatusBarUtils {
    /** Moves the view below the status bar, for screens drawn under it. */
    fun fitStatusBar(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
