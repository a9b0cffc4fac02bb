package com.gyf.immersionbar.r

import android.app.Activity

import com.gyf.immersionbar.ImmersionBar

fun Activity.hasNavigationBar(): Boolean =
    ImmersionBar.hasNavigationBar(this)

fun Activity.hideStatusBar() {
    ImmersionBar.hideStatusBar(window)
}

fun Activity.showStatusBar() {
    ImmersionBar.showStatusBar(window)
}

/** The three bar helpers under the names their callers use. */
object a {
    @JvmStatic
    fun a(activity: Activity): Boolean = activity.hasNavigationBar()

    @JvmStatic
    fun b(activity: Activity) = activity.hideStatusBar()

    @JvmStatic
    fun c(activity: Activity) = activity.showStatusBar()
}
